/*
 * Animation listener that hides the shutter's flash view when its fade-out ends, reading the view
 * from the ShutterListener passed in.
 */
package com.example.pc.blur_camera.camerakit;

import android.view.View;
import android.view.animation.Animation;

public final class HideAnimationListener implements Animation.AnimationListener {
    final ShutterListener shutter;

    public HideAnimationListener(ShutterListener shutter) {
        this.shutter = shutter;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Gone, so the flash view stops taking up layout space.
        shutter.view.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
