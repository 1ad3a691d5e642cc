package com.example.pc.blur_camera.camerakit;

import android.view.View;

import com.example.pc.blur_camera.Camera_Activity;

/**
 * Toggles the size limit on the camera view, then reapplies effects.
 */
public final class SizeToggleListener implements View.OnClickListener {
    final Camera_Activity activity;

    public SizeToggleListener(Camera_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String label;
        activity.cameraView.limitSize = !activity.cameraView.limitSize;
        // Re-sets the same bitmap so the scaled copy is rebuilt under the new limit.
        activity.cameraView.setBitmap(activity.cameraView.sourceBitmap);
        activity.updateEffects();
        Camera_Activity current = activity;
        if (activity.cameraView.limitSize) {
            label = "Limit size\n";
        } else {
            label = "Full size\n";
        }
        // the size text is built but never shown; the toast always says "Saved"
        new StringBuilder(String.valueOf(label)).append(activity.cameraView.displayBitmap.getWidth()).append("x").append(activity.cameraView.displayBitmap.getHeight());
        SaveToast.showSaved(current);
    }
}
