package com.example.pc.blur_camera.camerakit;

import android.content.DialogInterface;

import com.example.pc.blur_camera.Camera_Activity;

/**
 * Button handler that opens the rating flow again.
 */
public final class ReopenListener implements DialogInterface.OnClickListener {
    final Camera_Activity activity;

    public ReopenListener(Camera_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.rateApp();
    }
}
