/*
 * Plain stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt), under the
 * short names the app calls; it reaches no network.
 */
package com.facebook.ads.internal.r;

/** Placement types. */
public enum b {
    INTERSTITIAL
}
