/*
 * Plain stand-in for Fabric / Crashlytics (a crash-reporting service, not rebuilt), under the
 * short names the app calls; it reaches no network and reports nothing.
 */
package a.a.a.a.a.b;

import android.content.Context;

/** Fabric's common helpers: only the string resource lookup. */
public final class i {
    private i() {
    }

    /** The app's string resource of that name, or null when there is none. */
    public static String c(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : null;
    }
}
