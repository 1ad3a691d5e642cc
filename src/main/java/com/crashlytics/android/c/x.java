/*
 * Looks up a string for the given key through the stored Context and returns the caller's default
 * when that lookup yields null or an empty string.
 */
package com.crashlytics.android.c;

import android.content.Context;

final class x {
    private final Context b;
    final a.a.a.a.a.g.o a_5;

    public x(Context context, a.a.a.a.a.g.o config) {
        this.b = context;
        this.a_5 = config;
    }

    final String a(String key, String defaultValue) {
        String value = a.a.a.a.a.b.i.c(this.b, key);
        if (!(value == null || value.length() == 0)) {
            defaultValue = value;
        }
        return defaultValue;
    }
}
