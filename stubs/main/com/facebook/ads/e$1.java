/*
 * Plain stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt), under the
 * short names the app calls; it reaches no network.
 */
package com.facebook.ads;

/** The loader's callback for one interstitial: a finished load marks it loaded. */
public class e$1 {
    private final e interstitial;

    public e$1(e interstitial) {
        this.interstitial = interstitial;
    }

    public void a() {
        interstitial.e_3 = true;
    }
}
