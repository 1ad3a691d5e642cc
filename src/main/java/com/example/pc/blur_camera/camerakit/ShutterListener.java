/*
 * Shutter button handler that plays the click sound, flashes a view by fading it out over 500 ms,
 * and asks the camera view to render with a BitmapSaver as its capture callback.
 */
package com.example.pc.blur_camera.camerakit;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaActionSound;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

import com.example.pc.blur_camera.Camera_Activity;
import com.example.pc.blur_camera.Customecamera;

/**
 * MediaActionSound is available from API 16 onward.
 */
@TargetApi(16)
public final class ShutterListener implements View.OnClickListener {
    final Camera_Activity activity;
    Context context;
    final MediaActionSound sound;
    final View view;

    public ShutterListener(Camera_Activity activity, MediaActionSound sound, View view, Context context) {
        this.activity = activity;
        this.sound = sound;
        this.view = view;
        this.context = context;
    }

    @Override
    public final void onClick(View clicked) {
        sound.play(MediaActionSound.SHUTTER_CLICK);
        this.view.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        alphaAnimation.setDuration(500);
        alphaAnimation.setAnimationListener(new HideAnimationListener(this));
        this.view.startAnimation(alphaAnimation);
        Customecamera customecamera = activity.cameraView;
        // The callback is set before requestRender, so the frame that this request triggers finds
        // it in place.
        customecamera.captureCallback = new BitmapSaver(this);
        customecamera.requestRender();
    }
}
