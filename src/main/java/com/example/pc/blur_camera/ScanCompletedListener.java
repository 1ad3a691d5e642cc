/*
 * Media-scanner completion callback bound to a Camera_Activity. It formats the scanned path and
 * the content URI it is given into text.
 */
package com.example.pc.blur_camera;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    final Camera_Activity activity;

    public ScanCompletedListener(Camera_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        StringBuilder sb = new StringBuilder();
        sb.append("Scanned ").append(path).append(":");
        StringBuilder sb2 = new StringBuilder();
        sb2.append("-> uri=").append(uri);
    }
}
