package com.example.pc.blur_camera.videoselectgallery.b;

import com.example.pc.blur_camera.videoselectgallery.a.Video;

import java.util.ArrayList;

/**
 * The photos of the album picked in GallaryListActivity, read by GallaryPhotosActivity.
 */
public final class SelectionHolder {
    /**
     * It is static, so it stays as last picked until it is replaced.
     */
    public static ArrayList<Video> videos = new ArrayList<Video>();
}
