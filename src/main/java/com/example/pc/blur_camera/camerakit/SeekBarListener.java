/*
 * Seek bar listener that reapplies the activity's effects on every progress change, whether from
 * the user or from code, and when a drag starts or stops.
 */
package com.example.pc.blur_camera.camerakit;

import android.widget.SeekBar;

import com.example.pc.blur_camera.Camera_Activity;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final Camera_Activity activity;

    public SeekBarListener(Camera_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        activity.updateEffects();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        activity.updateEffects();
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        activity.updateEffects();
    }
}
