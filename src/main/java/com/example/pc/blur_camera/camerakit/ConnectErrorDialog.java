/*
 * Runnable that shows an alert reporting a failed camera connection, with Retry and Cancel buttons
 * whose listeners each receive this runnable.
 */
package com.example.pc.blur_camera.camerakit;

import android.app.AlertDialog;

import com.example.pc.blur_camera.Customecamera;

public final class ConnectErrorDialog implements Runnable {
    final Customecamera camera;
    final Throwable error;

    public ConnectErrorDialog(Customecamera camera, Throwable error) {
        this.camera = camera;
        this.error = error;
    }

    @Override
    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(camera.getContext());
        builder.setTitle("Error");
        // Only the error's class name is shown, not its message; a java.io.IOException, for
        // example, appears as that full class name.
        builder.setMessage("Failed to connect to camera.\n\n" + error.getClass().getName());
        builder.setPositiveButton("Retry", new RetryListener(this));
        builder.setNegativeButton("Cancel", new CancelListener(this));
        builder.create().show();
    }
}
