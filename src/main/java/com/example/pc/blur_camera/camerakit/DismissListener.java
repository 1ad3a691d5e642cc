/*
 * Dialog button listener tied to the camera activity that is passed to its constructor, for use on
 * an AlertDialog button.
 */
package com.example.pc.blur_camera.camerakit;

import android.content.DialogInterface;

import com.example.pc.blur_camera.Camera_Activity;

public final class DismissListener implements DialogInterface.OnClickListener {
    final Camera_Activity activity;

    public DismissListener(Camera_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
