/*
 * Plain stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt), under the
 * names the app calls; it reaches no network.
 */
package com.facebook.ads;

/** The interstitial's listener: when the ad is done with, and on an error. */
public interface InterstitialAdListener {
    void onInterstitialDismissed();

    void onError(AdError error);
}
