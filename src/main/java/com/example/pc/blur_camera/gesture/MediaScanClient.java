/*
 * Connection client for one path: once connected it asks the scanner to scan that path, and it
 * disconnects when the scan of the same path completes. The connection field must be set before
 * the scanner connects, or both callbacks dereference null.
 */
package com.example.pc.blur_camera.gesture;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanClient
        implements android.media.MediaScannerConnection.MediaScannerConnectionClient
{

    public MediaScanClient(String s)
    {
        filePath = s;
    }

    @Override
    public final void onMediaScannerConnected()
    {
        connection.scanFile(filePath, null);
    }

    @Override
    public final void onScanCompleted(String s, Uri uri)
    {
        if (s.equals(filePath))
            connection.disconnect();
    }

    public MediaScannerConnection connection;
    String filePath;
}
