/*
 * Plain stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt), under the
 * short names the app calls; it reaches no network.
 */
package com.facebook.ads.internal.r;

/** Error kinds, each with a code (v) and a message (w). */
public enum a_2 {
    NO_ADAPTER_ON_LOAD(1, "No adapter on load"),
    LOAD_CALLED_WHILE_SHOWING_INTERSTITIAL(2, "Load called while showing interstitial");

    public final int v;
    public final String w;

    a_2(int code, String message) {
        this.v = code;
        this.w = message;
    }
}
