package com.example.pc.blur_camera.camerakit;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import com.example.pc.blur_camera.BlurActivity;
import com.example.pc.blur_camera.Camera_Activity;
import com.example.pc.blur_camera.ScanCompletedListener;
import com.example.pc.blur_camera.SharedState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Writes the delivered bitmap as a rotated JPEG under BlurActivity.savedImagesPath, registers it
 * with the media store and then shows the saved toast.
 */
public final class BitmapSaver
        implements BitmapCallback {

    public BitmapSaver(ShutterListener shutterlistener) {
        holder = shutterlistener;
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap)
    {
        // Default label, e.g. "Tilt-Shift-12345.jpg"; with a base name "photo" it becomes
        // "photo-Tilt-Shift-12345.jpg".
        String s = "Tilt-Shift-" + System.currentTimeMillis() + ".jpg";
        if (holder.activity.fileBaseName != null)
            s = holder.activity.fileBaseName + "-Tilt-Shift-" + System.currentTimeMillis() + ".jpg";
        // The label and bitmap are published through SharedState before the file is written, so
        // readers see them even if saving fails.
        SharedState.label = s;
        SharedState.cachedBitmap = bitmap;
        Camera_Activity camera_activity = holder.activity;
        File file = new File(BlurActivity.savedImagesPath);
        // The result of mkdirs is not checked; the folder may already exist.
        file.mkdirs();
        // The file takes the label's name, so the toast names the file that was saved.
        File file1 = new File(file, s);
        // A repeated name, from a save in the same millisecond only, replaces the earlier file.
        if (file1.exists())
            file1.delete();
        // The gallery is only told about the file once it has been written
        saving:
        {
            try (OutputStream fileoutputstream = new FileOutputStream(file1))
            {
                Matrix matrix = new Matrix();
                matrix.postRotate(90F);
                // A 90 degree turn swaps the dimensions, e.g. 1920x1080 becomes 1080x1920, and the
                // rotated copy replaces SharedState.cachedBitmap.
                SharedState.cachedBitmap = Bitmap.createBitmap(SharedState.cachedBitmap, 0, 0, SharedState.cachedBitmap.getWidth(), SharedState.cachedBitmap.getHeight(), matrix, false);
                SharedState.cachedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileoutputstream);
                fileoutputstream.flush();
                fileoutputstream.close();
                MediaScannerConnection.scanFile(camera_activity.getApplicationContext(), new String[] {
                        file1.getAbsolutePath()
                }, null, new ScanCompletedListener(camera_activity));
            }
            catch (Exception exception1) {
                exception1.printStackTrace();
                // Any failure skips the media store insert, the broadcasts and the saved toast.
                return;
            }
            try {
                ContentValues contentvalues = new ContentValues();
                contentvalues.put(MediaStore.MediaColumns.DATA, file1.getAbsolutePath());
                contentvalues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                camera_activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentvalues);
            } catch (Exception exception2) {
            }
            try {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file1));
                camera_activity.sendBroadcast(intent);
            } catch (Exception exception) {}
        }
        try {
            // Asks for a rescan of the whole save folder; errors are ignored.
            camera_activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + BlurActivity.savedImagesPath)));
        } catch (Exception exception3) {
        }
        // The toast is posted to the UI thread once the file is written.
        holder.activity.runOnUiThread(new SavedToastTask(this, s));
    }

    final ShutterListener holder;
}
