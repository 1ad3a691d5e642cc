/*
 * Plain stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt), under the
 * names the app calls; it reaches no network.
 */
package com.facebook.ads.internal.protocol;

import android.util.DisplayMetrics;

/** An ad size in dp. */
public class i {
    public final int a;
    public final int b;

    private i(int width, int height) {
        this.a = width;
        this.b = height;
    }

    /** The size of a full-screen ad on this display. */
    public static i a(DisplayMetrics metrics) {
        return new i((int) (metrics.widthPixels / metrics.density), (int) (metrics.heightPixels / metrics.density));
    }
}
