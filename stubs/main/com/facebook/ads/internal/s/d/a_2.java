/*
 * Plain stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt), under the
 * names the app calls; it reaches no network.
 */
package com.facebook.ads.internal.s.d;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.internal.protocol.d;

/** The error reporter: it only logs the error. */
public final class a_2 {
    private a_2() {
    }

    public static void a(d error, Context context) {
        Log.w("FacebookAds", error.type.getErrorCode() + " " + error.type.getDefaultErrorMessage() + ": " + error.message);
    }
}
