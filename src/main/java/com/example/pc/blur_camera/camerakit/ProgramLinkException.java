/*
 * Unchecked Error thrown when a shader program fails to link, carrying the GL info log and the
 * program.
 */
package com.example.pc.blur_camera.camerakit;

public final class ProgramLinkException extends Error {
    final ShaderProgram shader;

    public ProgramLinkException(ShaderProgram shaderProgram, String log) {
        super("Failed to link shader program\n" + log);
        shader = shaderProgram;
    }
}
