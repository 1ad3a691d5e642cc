/*
 * Opens the private preferences file named by prefsName once when the process starts and keeps it,
 * with one editor, in static fields. isCheckEnabled returns the "check" flag, false when unset,
 * and relies on onCreate having run first.
 */
package com.example.pc.blur_camera;

import android.app.Application;
import android.content.SharedPreferences;

public class PhotoEditorApplication extends Application {

    static SharedPreferences preferences;
    static SharedPreferences.Editor preferencesEditor;

    final String prefsName = "appnames";

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = this.getSharedPreferences(prefsName, MODE_PRIVATE);
        preferencesEditor = preferences.edit();
    }

    public static boolean isCheckEnabled() {
        return preferences.getBoolean("check", false);
    }
}
