/*
 * Moves the vertical blur center with vertical scrolls. A drag across the view's full height
 * shifts the center by 2. The result is clamped to the range -1 to 1, shown on the vertical blur
 * seek bar as 0 to 1000, and the view redraws.
 */
package com.example.pc.blur_camera.camerakit;

import android.view.MotionEvent;

import com.example.pc.blur_camera.Camera_Activity;

public final class TapGestureListener extends android.view.GestureDetector.SimpleOnGestureListener
{

    public TapGestureListener(Camera_Activity camera_activity)
    {
        activity = camera_activity;
    }

    @Override
    public final boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        float f2 = activity.cameraView.blurCenter - f1 / (float)activity.cameraView.getHeight() * 2.0F;
        // The negated test also turns NaN, such as 0/0 from a zero view height, into -1. For
        // example, center 0 with f1 = -height/4 gives 0.5, which becomes progress 750.
        if (!(f2 >= -1.0F))
            f2 = -1.0F;
        if (f2 > 1.0F)
            f2 = 1.0F;
        activity.verticalBlurSeek.setProgress((int)((1.0F + f2) / 2.0F * 1000.0F));
        activity.cameraView.blurCenter = f2;
        activity.cameraView.requestRender();
        return true;
    }

    final Camera_Activity activity;
}
