/*
 * Plain stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt), under the
 * short names the app calls; it reaches no network.
 */
package com.facebook.ads.internal;

import android.content.Context;

import com.facebook.ads.e$1;
import com.facebook.ads.internal.r.b;
import com.facebook.ads.internal.r.g;
import com.facebook.ads.internal.r.i;

import java.util.EnumSet;

/** The ad loader of one interstitial: a() loads a blank ad, b() shows nothing, c() releases it. */
public class a_2 {
    private e$1 callback;

    public a_2(Context context, String placementId, i size, b placement, g template, int adCount, EnumSet<com.facebook.ads.d> cacheFlags) {
    }

    public void a(e$1 callback) {
        this.callback = callback;
    }

    public void a() {
        if (callback != null) {
            callback.a();
        }
    }

    public void b() {
    }

    public void c() {
        callback = null;
    }
}
