/*
 * Plain stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt), under the
 * names the app calls; it reaches no network.
 */
package com.facebook.ads;

/** An ad error: a code and a message. */
public class AdError {
    public static final AdError INTERNAL_ERROR = new AdError(2, "Interstitial not loaded");
    public final int errorCode;
    public final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
