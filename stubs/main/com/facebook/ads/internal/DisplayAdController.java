/*
 * Plain stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt), under the
 * names the app calls; it reaches no network.
 */
package com.facebook.ads.internal;

import android.content.Context;

import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd$1;
import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.internal.protocol.g;
import com.facebook.ads.internal.protocol.i;

import java.util.EnumSet;

/** The ad loader of one interstitial: loadAd() loads a blank ad, show() shows nothing, destroy() releases it. */
public class DisplayAdController {
    private InterstitialAd$1 callback;

    public DisplayAdController(Context context, String placementId, i size, AdPlacementType placement, g template, int adCount, EnumSet<CacheFlag> cacheFlags) {
    }

    public void setAdListener(InterstitialAd$1 callback) {
        this.callback = callback;
    }

    public void loadAd() {
        if (callback != null) {
            callback.onAdLoaded();
        }
    }

    public void show() {
    }

    public void destroy() {
        callback = null;
    }
}
