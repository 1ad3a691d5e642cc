/*
 * Plain stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt), under the
 * names the app calls; it reaches no network.
 */
package com.facebook.ads.internal.protocol;

/** An error of a kind with a message. */
public class d {
    public final AdErrorType type;
    public final String message;

    public d(AdErrorType type, String message) {
        this.type = type;
        this.message = message;
    }
}
