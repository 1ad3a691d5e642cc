/*
 * Stops the camera preview and opens a content picker for a result with request code 7. It asks
 * for videos when the activity's fromGallery flag is set and for images otherwise, so the result
 * handler must expect either kind under the same code.
 */
package com.example.pc.blur_camera.camerakit;

import android.content.Intent;
import android.view.View;

import com.example.pc.blur_camera.Camera_Activity;

public final class OpenGalleryListener
        implements android.view.View.OnClickListener {

    public OpenGalleryListener(Camera_Activity camera_activity) {
        activity = camera_activity;
    }

    @Override
    public final void onClick(View view) {
        activity.cameraView.stopCamera();
        if (activity.fromGallery) {
            pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
            pickIntent.setType("video/*");
            activity.startActivityForResult(pickIntent, 7);
        } else {
            pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
            pickIntent.setType("image/*");
            activity.startActivityForResult(pickIntent, 7);
        }
    }

    /**
     * Holds the most recent picker intent, which is replaced on each click.
     */
    Intent pickIntent;
    final Camera_Activity activity;
}
