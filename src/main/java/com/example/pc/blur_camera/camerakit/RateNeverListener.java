/*
 * Dialog button listener that stores true under the preference key ratenever whenever its button
 * is clicked.
 */
package com.example.pc.blur_camera.camerakit;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.example.pc.blur_camera.Camera_Activity;

public final class RateNeverListener implements DialogInterface.OnClickListener {
    final Camera_Activity activity;
    final SharedPreferences preferences;

    public RateNeverListener(Camera_Activity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @TargetApi(9)
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // apply updates the in-memory preferences at once and writes to disk in the background;
        // TargetApi(9) matches the level where apply was added.
        preferences.edit().putBoolean("ratenever", true).apply();
    }
}
