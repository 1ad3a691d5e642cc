/*
 * Plain stand-in for Fabric / Crashlytics (a crash-reporting service, not rebuilt), under the
 * short names the app calls; it reaches no network and reports nothing.
 */
package a.a.a.a;

import android.content.Context;

/** Fabric's entry point: starting a kit initialises nothing. */
public final class c {
    private c() {
    }

    public static void a(Context context, com.crashlytics.android.a_2 kit) {
    }
}
