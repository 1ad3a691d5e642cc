/*
 * Wraps one GL framebuffer that uses one RGBA texture as its color attachment, so drawing can go
 * into a texture. The constructor creates both GL names, so a GL context must be current when it
 * runs. setSize then sizes the texture and leaves the framebuffer bound with a matching viewport.
 */
package com.example.pc.blur_camera.camerakit;

import android.opengl.GLES20;

public final class Framebuffer {
    public int[] textureIds = new int[1];
    int[] framebufferIds = new int[1];
    public int width = 0;
    public int height = 0;

    public Framebuffer() {
        GLES20.glGenTextures(1, textureIds, 0);
        GLES20.glGenFramebuffers(1, framebufferIds, 0);
    }

    public final void setSize(int newWidth, int newHeight) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds[0]);
        // reallocate the texture only when the size changed
        if (!(newWidth == width && newHeight == height)) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            // Passing null as the data allocates the texture's storage without uploading any
            // pixels.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, newWidth, newHeight, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureIds[0], 0);
            width = newWidth;
            height = newHeight;
        }
        GLES20.glViewport(0, 0, newWidth, newHeight);
        // The clear acts on the bound framebuffer, so every setSize wipes the texture's contents.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
