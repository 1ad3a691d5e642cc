/*
 * Unchecked Error thrown when a fragment shader fails to compile, carrying the GL info log and the
 * program.
 */
package com.example.pc.blur_camera.camerakit;

public final class FragmentShaderException extends Error {
    final ShaderProgram shader;

    public FragmentShaderException(ShaderProgram shaderProgram, String log) {
        super("Fragment shader compilation failed\n" + log);
        shader = shaderProgram;
    }
}
