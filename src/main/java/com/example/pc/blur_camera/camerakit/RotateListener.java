/*
 * Forwards each click to the activity's rotateImage method. The context passed to the constructor
 * is stored, but onClick never uses it.
 */
package com.example.pc.blur_camera.camerakit;

import android.content.Context;
import android.view.View;

import com.example.pc.blur_camera.Camera_Activity;

public final class RotateListener implements android.view.View.OnClickListener
{

    public RotateListener(Camera_Activity camera_activity, Context context1)
    {
        activity = camera_activity;
        context = context1;
    }

    @Override
    public final void onClick(View view)
    {
        activity.rotateImage();
    }

    Camera_Activity activity;
    Context context;
}
