package com.example.pc.blur_camera.camerakit;

import android.opengl.GLES20;

/**
 * Holds one texture and one framebuffer for rendering into a texture. Both are created at
 * construction, so it needs a current GL context.
 */
public final class Framebuffer {
    public int[] textureIds = new int[1];
    int[] framebufferIds = new int[1];
    public int width = 0;
    public int height = 0;

    public Framebuffer() {
        GLES20.glGenTextures(1, textureIds, 0);
        GLES20.glGenFramebuffers(1, framebufferIds, 0);
    }

    /**
     * Leaves this framebuffer bound, with the viewport set to the new size and the colour cleared.
     */
    public final void setSize(int newWidth, int newHeight) {
        GLES20.glBindFramebuffer(36160, framebufferIds[0]);
        // reallocate the texture only when the size changed
        if (!(newWidth == width && newHeight == height)) {
            GLES20.glActiveTexture(33984);
            GLES20.glBindTexture(3553, textureIds[0]);
            GLES20.glTexParameteri(3553, 10242, 33071);
            GLES20.glTexParameteri(3553, 10243, 33071);
            GLES20.glTexParameteri(3553, 10240, 9729);
            GLES20.glTexParameteri(3553, 10241, 9729);
            // Allocates storage with no pixel data. Contents are undefined until something renders
            // into it.
            GLES20.glTexImage2D(3553, 0, 6408, newWidth, newHeight, 0, 6408, 5121, null);
            GLES20.glBindTexture(3553, 0);
            // The texture is attached while the framebuffer is still bound from the start of this
            // method.
            GLES20.glFramebufferTexture2D(36160, 36064, 3553, textureIds[0], 0);
            width = newWidth;
            height = newHeight;
        }
        GLES20.glViewport(0, 0, newWidth, newHeight);
        GLES20.glClear(16384);
    }
}
