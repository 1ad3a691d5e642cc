/*
 * Plain stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt); it reaches no network.
 */
package com.google.android.gms.ads;

/** Ad callbacks; each one does nothing unless overridden. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
