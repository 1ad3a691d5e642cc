/*
 * Plain stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt), under the
 * short names the app calls; it reaches no network.
 */
package com.facebook.ads;

import android.content.Context;

/** The interstitial: its context, placement id, loader, loaded and showing flags, and listener. */
public class e {
    /** How many ads one load asks for. */
    public static final int a = 1;
    public final Context b;
    public final String c;
    public com.facebook.ads.internal.a_2 d;
    public boolean e_3;
    public boolean f_3;
    public g g;

    public e(Context context, String placementId) {
        this.b = context;
        this.c = placementId;
    }
}
