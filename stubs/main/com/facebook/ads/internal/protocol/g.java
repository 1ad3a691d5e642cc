/*
 * Plain stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt), under the
 * names the app calls; it reaches no network.
 */
package com.facebook.ads.internal.protocol;

/** Ad templates. */
public enum g {
    INTERSTITIAL
}
