package com.example.pc.blur_camera;

import android.graphics.Bitmap;

import org.json.JSONArray;

/**
 * The works saved in this run. The editors' save appends each saved file's path to savedItems,
 * keeps imagesJson as its text and sets previewBitmap; MyImage parses imagesJson and
 * PreviewAdapter shows one previewBitmap cell per saved item.
 */
public final class FinishedWork {
    public static JSONArray savedItems = new JSONArray();
    /**
     * save sets this again after every put, so it keeps in step with savedItems.
     */
    public static String imagesJson = savedItems.toString();
    public static Bitmap previewBitmap;
}
