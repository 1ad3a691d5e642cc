/*
 * Plain stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt), under the
 * names the app calls; it reaches no network.
 */
package com.facebook.ads;

/**
 * The loader's callback for one interstitial, under the SDK's own class name: a finished load
 * marks it loaded.
 */
public class InterstitialAd$1 {
    private final InterstitialAd interstitial;

    public InterstitialAd$1(InterstitialAd interstitial) {
        this.interstitial = interstitial;
    }

    public void onAdLoaded() {
        interstitial.adLoaded = true;
    }
}
