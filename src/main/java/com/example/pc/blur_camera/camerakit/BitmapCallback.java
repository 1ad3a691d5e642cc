/*
 * Callback that receives a finished Bitmap through its single method, onBitmapReady.
 */
package com.example.pc.blur_camera.camerakit;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);
}
