package com.example.pc.blur_camera.videoselectgallery.b;

/**
 * Asset paths of the fonts the gallery screens use.
 */
public final class FontPaths {
    /**
     * This path is relative to the app's assets and has no leading slash.
     */
    public static final String fontPath = "font/QanelasSoftDEMO-ExtraBold.otf";
}
