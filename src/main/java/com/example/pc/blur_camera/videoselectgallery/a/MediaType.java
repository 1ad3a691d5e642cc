package com.example.pc.blur_camera.videoselectgallery.a;

/**
 * Kind of rows a MediaStore cursor holds.
 */
public enum MediaType {
    /**
     * This is the only kind, so every cursor read here holds images.
     */
    IMAGE
}
