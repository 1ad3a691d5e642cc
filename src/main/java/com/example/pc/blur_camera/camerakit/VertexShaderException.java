package com.example.pc.blur_camera.camerakit;

/**
 * Thrown as an Error when the vertex shader fails to compile.
 */
public final class VertexShaderException extends Error {
    final ShaderProgram shader;

    public VertexShaderException(ShaderProgram shaderProgram, String log) {
        super("Vertex shader compilation failed\n" + log);
        shader = shaderProgram;
    }
}
