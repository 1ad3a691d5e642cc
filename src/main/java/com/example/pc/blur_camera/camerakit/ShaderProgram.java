/*
 * Compiles a vertex shader and a fragment shader from raw resources, links them into one GL
 * program and offers helpers to set its uniforms and sampler. Any failure throws an unchecked
 * Error that holds the GL info log. The setters act on whichever program is in use, so a caller
 * must make this program current with glUseProgram before calling them.
 */
package com.example.pc.blur_camera.camerakit;

import android.content.Context;
import android.opengl.GLES20;

public final class ShaderProgram {
    public int program;

    public ShaderProgram(Context context, int vertexResId, int fragmentResId) {
        // One status slot is reused for both compile checks and the link check; GL writes 0 into
        // it on failure.
        int[] status = new int[1];
        int vertexShader = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
        GLES20.glShaderSource(vertexShader, ResourceReader.readRawText(context, vertexResId));
        GLES20.glCompileShader(vertexShader);
        GLES20.glGetShaderiv(vertexShader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            throw new VertexShaderException(this, GLES20.glGetShaderInfoLog(vertexShader));
        }
        int fragmentShader = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
        GLES20.glShaderSource(fragmentShader, ResourceReader.readRawText(context, fragmentResId));
        GLES20.glCompileShader(fragmentShader);
        GLES20.glGetShaderiv(fragmentShader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            throw new FragmentShaderException(this, GLES20.glGetShaderInfoLog(fragmentShader));
        }
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        // Attribute bindings take effect only at link time, so this call must come before
        // glLinkProgram for pos to get location 0.
        GLES20.glBindAttribLocation(program, 0, "pos");
        GLES20.glLinkProgram(program);
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            throw new ProgramLinkException(this, GLES20.glGetProgramInfoLog(program));
        }
    }

    public final int uniformLocation(String name) {
        // The location is looked up on every call. An unknown or optimized-out name gives -1, and
        // GL ignores uniform calls at location -1.
        return GLES20.glGetUniformLocation(program, name);
    }

    public final void setFloat(String name, double value) {
        // Values arrive as double and are narrowed to float, the precision that GL uniforms store.
        GLES20.glUniform1f(uniformLocation(name), (float) value);
    }

    public final void setVec3(String name, double x, double y, double z) {
        GLES20.glUniform3f(uniformLocation(name), (float) x, (float) y, (float) z);
    }

    public final void setVec4(String name, double x, double y, double z, double w) {
        GLES20.glUniform4f(uniformLocation(name), (float) x, (float) y, (float) z, (float) w);
    }

    public final void bindTexture(String name, int texture) {
        // Shorthand for the 2D texture target.
        bindTextureTarget(name, texture, GLES20.GL_TEXTURE_2D);
    }

    public final void bindTextureTarget(String name, int texture, int target) {
        // Always uses texture unit 0. The glUniform1i below points the sampler at unit 0, so the two must
        // change together.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, texture);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glUniform1i(uniformLocation(name), 0);
    }
}
