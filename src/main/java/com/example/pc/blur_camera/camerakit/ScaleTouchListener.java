/*
 * Touch listener that passes each event to a scale detector, then a gesture detector, then the
 * activity's overlay handler, in that order.
 */
package com.example.pc.blur_camera.camerakit;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.example.pc.blur_camera.Camera_Activity;

public final class ScaleTouchListener implements View.OnTouchListener {
    final Camera_Activity activity;
    final GestureDetector gestureDetector;
    final ScaleGestureDetector scaleDetector;

    public ScaleTouchListener(Camera_Activity activity, ScaleGestureDetector scaleDetector, GestureDetector gestureDetector) {
        this.activity = activity;
        this.scaleDetector = scaleDetector;
        this.gestureDetector = gestureDetector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        scaleDetector.onTouchEvent(motionEvent);
        gestureDetector.onTouchEvent(motionEvent);
        activity.handleTouchOverlay(motionEvent);
        // It always returns true, so the view keeps receiving every event of each gesture, unlike
        // the flag-based return in CameraTouchListener.
        return true;
    }
}
