/*
 * On click, removes any loaded bitmap from the camera view and restores the base save directory.
 * It also clears the file base name, so later saves use the plain "Tilt-Shift-" name, then
 * reapplies the effects and restarts the camera preview.
 */
package com.example.pc.blur_camera.camerakit;

import android.view.View;

import com.example.pc.blur_camera.Camera_Activity;

public final class CloseListener implements android.view.View.OnClickListener
{

    public CloseListener(Camera_Activity camera_activity)
    {
        activity = camera_activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.cameraView.setBitmap(null);
        activity.saveDirectory = activity.baseDirectory;
        activity.fileBaseName = null;
        activity.updateEffects();
        activity.cameraView.startCamera();
    }

    final Camera_Activity activity;
}
