/*
 * When clicked, this handler installs listeners on the activity's rotate, switch-camera, rate and
 * range buttons, so those buttons get no behaviour from here until it has run once. Each later run
 * replaces all four listeners with new ones that behave the same.
 */
package com.example.pc.blur_camera.camerakit;

import android.annotation.TargetApi;
import android.view.View;

import com.example.pc.blur_camera.Camera_Activity;
import com.example.pc.blur_camera.Customecamera;
import com.example.pc.blur_camera.SharedState;

public final class ControlsClickListener implements View.OnClickListener {
    final Camera_Activity activity;

    public ControlsClickListener(Camera_Activity activity) {
        this.activity = activity;
    }

    /**
     * TargetApi only tells lint to accept API level 14 calls in this method; it adds no runtime
     * version check.
     */
    @TargetApi(14)
    @Override
    public final void onClick(View view) {
        activity.rotateButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                activity.rotateImage();
            }
        });
        activity.switchCameraButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Customecamera customecamera = activity.cameraView;
                // The index is advanced before the close and reopen, so any read of cameraIndex
                // during openCamera sees the new value.
                customecamera.cameraIndex++;
                activity.cameraView.closeCamera();
                activity.cameraView.openCamera();
            }
        });
        activity.rateButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                activity.rateApp();
            }
        });
        activity.rangeButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Keeps bandMode and circleMode as opposites, flipping both on each tap.
                if (SharedState.bandMode) {
                    // Example: with bandMode true, a tap leaves circleMode true and bandMode
                    // false, and the next tap sets bandMode back to true.
                    SharedState.circleMode = true;
                    SharedState.bandMode = false;
                    return;
                }
                SharedState.circleMode = false;
                SharedState.bandMode = true;
            }
        });
    }
}
