/*
 * Maps pinch gestures onto the saturation seek bar. Each gesture starts from the bar's current
 * progress and rescales a value kept between 0 and 2. That value is written back as progress from
 * 0 to 1000, and the effects are reapplied.
 */
package com.example.pc.blur_camera.camerakit;

import android.view.ScaleGestureDetector;

import com.example.pc.blur_camera.Camera_Activity;

public final class ScaleGestureListener extends android.view.ScaleGestureDetector.SimpleOnScaleGestureListener
{

    public ScaleGestureListener(Camera_Activity camera_activity)
    {
        zoom = 1.0F;
        activity = camera_activity;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scalegesturedetector)
    {
        // The offset of 2 makes the factor scale a value in the range 2 to 4. For example, zoom 1
        // with a factor of 1.1 gives 3 * 1.1 - 2 = 1.3, which becomes progress 650.
        zoom = (zoom + 2.0F) * scalegesturedetector.getScaleFactor() - 2.0F;
        if (zoom < 0.0F)
            zoom = 0.0F;
        if (zoom > 2.0F)
            zoom = 2.0F;
        activity.saturationSeek.setProgress((int)(1000F * (zoom / 2.0F)));
        activity.updateEffects();
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector scalegesturedetector)
    {
        // Progress 500 gives a zoom of 1.
        zoom = (float)(2 * activity.saturationSeek.getProgress()) / 1000F;
        return true;
    }

    final Camera_Activity activity;
    float zoom;
}
