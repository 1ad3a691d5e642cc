package com.example.pc.blur_camera.camerakit;

import android.view.View;
import android.widget.Toast;

import com.example.pc.blur_camera.Camera_Activity;

/**
 * Toggles the size limit on the camera view, then reapplies effects and shows the new mode.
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
        StringBuilder sb = new StringBuilder(label);
        // The size in pixels needs a loaded photo; during the live preview only the mode is shown.
        if (activity.cameraView.displayBitmap != null) {
            sb.append(activity.cameraView.displayBitmap.getWidth()).append("x").append(activity.cameraView.displayBitmap.getHeight());
        }
        Toast.makeText(current, sb.toString().trim(), Toast.LENGTH_SHORT).show();
    }
}
