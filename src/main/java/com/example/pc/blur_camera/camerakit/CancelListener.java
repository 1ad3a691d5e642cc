/*
 * Click listener for the Cancel button of the camera connection error dialog; it keeps the dialog
 * runnable that built it.
 */
package com.example.pc.blur_camera.camerakit;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener {
    final ConnectErrorDialog dialog;

    CancelListener(ConnectErrorDialog connectErrorDialog) {
        dialog = connectErrorDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
