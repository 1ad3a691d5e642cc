package com.example.pc.blur_camera.camerakit;

import android.content.Context;
import android.opengl.GLES20;

/**
 * Compiles and links a vertex and fragment shader from resources. Any failure throws, with the GL
 * info log in the message.
 */
public final class ShaderProgram {
    public int program;

    public ShaderProgram(Context context, int vertexResId, int fragmentResId) {
        int[] status = new int[1];
        int vertexShader = GLES20.glCreateShader(35633);
        GLES20.glShaderSource(vertexShader, ResourceReader.readRawText(context, vertexResId));
        GLES20.glCompileShader(vertexShader);
        GLES20.glGetShaderiv(vertexShader, 35713, status, 0);
        // A status of 0 means compilation failed. The program is never created in that case.
        if (status[0] == 0) {
            throw new VertexShaderException(this, GLES20.glGetShaderInfoLog(vertexShader));
        }
        int fragmentShader = GLES20.glCreateShader(35632);
        GLES20.glShaderSource(fragmentShader, ResourceReader.readRawText(context, fragmentResId));
        GLES20.glCompileShader(fragmentShader);
        GLES20.glGetShaderiv(fragmentShader, 35713, status, 0);
        if (status[0] == 0) {
            throw new FragmentShaderException(this, GLES20.glGetShaderInfoLog(fragmentShader));
        }
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        // Binds "pos" to attribute 0 before linking. A binding made after the link would not take
        // effect.
        GLES20.glBindAttribLocation(program, 0, "pos");
        GLES20.glLinkProgram(program);
        GLES20.glGetProgramiv(program, 35714, status, 0);
        if (status[0] == 0) {
            throw new ProgramLinkException(this, GLES20.glGetProgramInfoLog(program));
        }
    }

    /**
     * Returns -1 for a name the linked program does not use, and GL ignores uniform writes to -1.
     */
    public final int uniformLocation(String name) {
        return GLES20.glGetUniformLocation(program, name);
    }

    /**
     * Values arrive as doubles but are narrowed to float, because GLES20 uniforms are single
     * precision.
     */
    public final void setFloat(String name, double value) {
        GLES20.glUniform1f(uniformLocation(name), (float) value);
    }

    public final void setVec3(String name, double x, double y, double z) {
        GLES20.glUniform3f(uniformLocation(name), (float) x, (float) y, (float) z);
    }

    public final void setVec4(String name, double x, double y, double z, double w) {
        GLES20.glUniform4f(uniformLocation(name), (float) x, (float) y, (float) z, (float) w);
    }

    public final void bindTexture(String name, int texture) {
        bindTextureTarget(name, texture, 3553);
    }

    public final void bindTextureTarget(String name, int texture, int target) {
        // Always uses texture unit 0. Line 321 points the sampler at unit 0, so the two must
        // change together.
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(target, texture);
        // Sets clamp-to-edge wrapping and linear filtering on the currently bound 2D texture.
        GLES20.glTexParameteri(3553, 10242, 33071);
        GLES20.glTexParameteri(3553, 10243, 33071);
        GLES20.glTexParameteri(3553, 10240, 9729);
        GLES20.glTexParameteri(3553, 10241, 9729);
        GLES20.glUniform1i(uniformLocation(name), 0);
    }
}
