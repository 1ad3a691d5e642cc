package com.example.pc.blur_camera;

import android.graphics.Bitmap;

/**
 * Process-wide static fields shared across screens; they are reset only when the process restarts.
 */
public final class SharedState {
    public static int count;
    static int pendingCount;
    public static Boolean disabled;
    public static String label;
    public static Boolean enabled;
    public static int index;
    public static Bitmap cachedBitmap;

    static {
        // Non-null defaults, so unboxing these Booleans does not throw before they are assigned.
        disabled = Boolean.valueOf(false);
        enabled = Boolean.valueOf(true);
    }
}
