/*
 * Dialog button listener that calls the activity's rateApp on any click, whichever dialog or
 * button sent it.
 */
package com.example.pc.blur_camera.camerakit;

import android.content.DialogInterface;

import com.example.pc.blur_camera.Camera_Activity;

/**
 * Rate button handler: opens the store page.
 */
public final class RateNowListener implements DialogInterface.OnClickListener {
    final Camera_Activity activity;

    public RateNowListener(Camera_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.rateApp();
    }
}
