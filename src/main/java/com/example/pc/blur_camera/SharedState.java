/*
 * Static fields shared across screens: screen size, circle mode (off at class load), band mode (on
 * at class load), a label, an index and a cached bitmap.
 */
package com.example.pc.blur_camera;

import android.graphics.Bitmap;

public final class SharedState {
    public static int screenHeight;
    static int screenWidth;
    public static Boolean circleMode;
    public static String label;
    public static Boolean bandMode;
    public static int index;
    public static Bitmap cachedBitmap;

    static {
        circleMode = Boolean.valueOf(false);
        bandMode = Boolean.valueOf(true);
    }
}
