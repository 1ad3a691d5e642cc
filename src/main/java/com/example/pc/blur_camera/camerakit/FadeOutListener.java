/*
 * Animation listener that runs when a fade-out ends: it hides the activity's overlay view, clears
 * the camera view's showOverlay flag and resets the overlay's opacity.
 */
package com.example.pc.blur_camera.camerakit;

import android.view.View;
import android.view.animation.Animation;

import com.example.pc.blur_camera.Camera_Activity;

public final class FadeOutListener implements Animation.AnimationListener {
    final Camera_Activity activity;

    public FadeOutListener(Camera_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Invisible, so the overlay keeps its layout space.
        activity.overlayView.setVisibility(View.INVISIBLE);
        activity.cameraView.showOverlay = false;
        // The view's alpha is set back to 0.5 while it is hidden, so if it is shown again without
        // another alpha change it draws at half opacity.
        activity.overlayView.setAlpha(0.5f);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
