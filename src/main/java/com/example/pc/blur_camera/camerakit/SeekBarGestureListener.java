package com.example.pc.blur_camera.camerakit;

import android.view.MotionEvent;
import android.widget.SeekBar;

import com.example.pc.blur_camera.Camera_Activity;

/**
 * Gestures on one seek bar: a double tap puts the bar back to its starting progress. The consumed
 * flag is shared with the bar's CameraTouchListener, which returns it.
 */
public final class SeekBarGestureListener extends android.view.GestureDetector.SimpleOnGestureListener {
    final Camera_Activity activity;
    final SeekBar seekBar;
    /**
     * This is the progress the bar was given at setup, and it is what a double tap restores.
     */
    final int progress;
    /**
     * This is a one-element array so that this listener and the bar's CameraTouchListener share
     * one mutable flag.
     */
    final boolean[] consumed;

    public SeekBarGestureListener(Camera_Activity activity, SeekBar seekBar, int progress, boolean[] consumed) {
        this.activity = activity;
        this.seekBar = seekBar;
        this.progress = progress;
        this.consumed = consumed;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        // The effects are recomputed after the bar is set, so they read the restored value.
        seekBar.setProgress(progress);
        activity.updateEffects();
        // The rest of this touch is kept from the seek bar, so it does not move the thumb again.
        consumed[0] = true;
        return true;
    }
}
