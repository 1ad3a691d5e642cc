/*
 * Plain stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt), under the
 * short names the app calls; it reaches no network.
 */
package com.facebook.ads;

/** The interstitial's listener: a() when the ad is done with, b() on an error. */
public interface g {
    void a();

    void b();
}
