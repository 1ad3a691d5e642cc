/*
 * Routes each touch to the activity's overlay handler and then to a gesture detector, and reports
 * the touch as handled through a one-element flag array shared with its creator.
 */
package com.example.pc.blur_camera.camerakit;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.example.pc.blur_camera.Camera_Activity;

public final class CameraTouchListener implements View.OnTouchListener {
    final Camera_Activity activity;
    final boolean[] consumed;
    final GestureDetector gestureDetector;

    public CameraTouchListener(Camera_Activity activity, boolean[] consumed, GestureDetector gestureDetector) {
        this.activity = activity;
        this.consumed = consumed;
        this.gestureDetector = gestureDetector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Each new gesture starts as not consumed, and detector callbacks
        // may set the flag.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            consumed[0] = false;
        }
        // Touches on the contrast seek bar skip the overlay handler; touches on any other view
        // reach it before the detector runs.
        if (view != activity.contrastSeek) {
            activity.handleTouchOverlay(motionEvent);
        }
        gestureDetector.onTouchEvent(motionEvent);
        // Returning false from the down event makes Android stop sending this listener the rest of
        // that gesture.
        return consumed[0];
    }
}
