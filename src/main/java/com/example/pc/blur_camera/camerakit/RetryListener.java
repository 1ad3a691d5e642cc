/*
 * Retry button listener for the connection error dialog; it asks the dialog's camera view to open
 * the camera again.
 */
package com.example.pc.blur_camera.camerakit;

import android.content.DialogInterface;

final class RetryListener implements DialogInterface.OnClickListener {
    final ConnectErrorDialog dialog;

    RetryListener(ConnectErrorDialog connectErrorDialog) {
        dialog = connectErrorDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialog.camera.openCamera();
    }
}
