/*
 * Plain stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt), under the
 * short names the app calls; it reaches no network.
 */
package com.facebook.ads.internal.r;

/** An error of a kind with a message. */
public class d {
    public final a_2 a;
    public final String b;

    public d(a_2 kind, String message) {
        this.a = kind;
        this.b = message;
    }
}
