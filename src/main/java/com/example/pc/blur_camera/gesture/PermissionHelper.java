/*
 * Reports whether external storage can be read. Below API 23 it returns true. Otherwise, if the
 * permission is not granted, it requests it with code 123 and returns false, so the caller learns
 * the outcome later through the permission result.
 */
package com.example.pc.blur_camera.gesture;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

public final class PermissionHelper
{

    @TargetApi(16)
    public static boolean hasStoragePermission(Context context)
    {
        if (Build.VERSION.SDK_INT >= 23)
            if (android.support.v4.content.ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") != 0)
            {
                // The context must be an Activity for these casts. The rationale result is
                // discarded, and the request is made either way.
                android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale((Activity)context, "android.permission.READ_EXTERNAL_STORAGE");
                android.support.v4.app.ActivityCompat.requestPermissions((Activity)context, new String[] {"android.permission.READ_EXTERNAL_STORAGE"}, 123);
                return false;
            } else
            {
                return true;
            }
        else
            return true;
    }
}
