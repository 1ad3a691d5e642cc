/*
 * BitmapSaver posts this to the UI thread after writing a file. run shows the saved toast on the
 * saver's activity and reads neither stored field.
 */
package com.example.pc.blur_camera.camerakit;

public final class SavedToastTask
        implements Runnable {

    public SavedToastTask(BitmapSaver bitmapsaver, String s) {
        bitmapSaver = bitmapsaver;
        saved = true;
        filePath = s;
    }

    @Override
    public final void run() {
        SaveToast.showSaved(bitmapSaver.holder.activity);
    }

    final BitmapSaver bitmapSaver;
    final String filePath;
    final boolean saved;
}
