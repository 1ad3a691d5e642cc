/*
 * Plain stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt), under the
 * short names the app calls; it reaches no network.
 */
package com.facebook.ads;

/** An ad error: a code and a message. */
public class a_2 {
    public static final a_2 e = new a_2(2, "Interstitial not loaded");
    public final int a;
    public final String b;

    public a_2(int code, String message) {
        this.a = code;
        this.b = message;
    }
}
