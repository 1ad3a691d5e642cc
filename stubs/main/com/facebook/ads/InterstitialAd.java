/*
 * Plain stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt), under the
 * names the app calls; it reaches no network.
 */
package com.facebook.ads;

import android.content.Context;

/** The interstitial: its context, placement id, loader, loaded and showing flags, and listener. */
public class InterstitialAd {
    /** How many ads one load asks for. */
    public static final int AD_COUNT = 1;
    public final Context context;
    public final String placementId;
    public com.facebook.ads.internal.DisplayAdController adController;
    public boolean adLoaded;
    public boolean adShowing;
    public InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }
}
