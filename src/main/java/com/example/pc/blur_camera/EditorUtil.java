package com.example.pc.blur_camera;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * What the BLUR and SHAPE BLUR editors share: the photo the album picker hands back, the blur
 * and the save.
 */
public final class EditorUtil {

    /**
     * Returns the photo picked in GallaryPhotosActivity once, then clears Splashscreen.photoPicked
     * and pickedBitmap; null when nothing was picked or the file can't be decoded.
     */
    public static Bitmap pickedPhoto() {
        if (!Splashscreen.photoPicked) {
            return null;
        }
        // The flag is cleared before decoding, so a file that fails to decode is not tried again
        // on every resume.
        Splashscreen.photoPicked = false;
        // The grid decodes the photo into pickedBitmap; the list row only sets pickedPath.
        Bitmap photo = Splashscreen.pickedBitmap;
        Splashscreen.pickedBitmap = null;
        if (photo == null) {
            photo = decodeSampled(Splashscreen.pickedPath);
        }
        if (photo == null) {
            return null;
        }
        // Large camera photos are edited at most 1280 px on their long side.
        float ratio = 1280f / Math.max(photo.getWidth(), photo.getHeight());
        if (ratio < 1) {
            photo = Bitmap.createScaledBitmap(photo, (int) (photo.getWidth() * ratio), (int) (photo.getHeight() * ratio), true);
        }
        // The result is always a mutable ARGB_8888 bitmap, whatever config the picked photo had.
        return photo.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * Decodes the file at a sample that keeps its long side at 1280 px or more, the most the
     * editors use, so a camera photo is not decoded at full size; null when it can't be decoded.
     */
    public static Bitmap decodeSampled(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A failed bounds decode leaves outWidth at -1, so the sample is 1 and the decode below
        // returns null. A 4000 px side gives 3, which BitmapFactory rounds down to 2, so the
        // decode is 2000 px.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1280);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Returns a blurred copy of the bitmap: three box blurs across and down its pixels, with a
     * radius of a sixtieth of its long side (at least 2 px).
     */
    public static Bitmap blur(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // For example, a 1280 px long side gives 21 px.
        int radius = Math.max(2, Math.max(w, h) / 60);
        int[] pixels = new int[w * h];
        int[] turned = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            // Each call writes its result turned, so the second call turns it back and blurs the
            // other direction. Three box passes come close to a Gaussian.
            boxBlurRows(pixels, turned, w, h, radius);
            boxBlurRows(turned, pixels, h, w, radius);
        }
        Bitmap blurred = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, w, 0, 0, w, h);
        return blurred;
    }

    /**
     * Averages each row of in (w x h) over 2 * radius + 1 pixels, edges repeated, and writes the
     * rows as columns of out (h x w).
     */
    private static void boxBlurRows(int[] in, int[] out, int w, int h, int radius) {
        int div = 2 * radius + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                // The starting window repeats the first pixel for its left half.
                int p = in[row + Math.min(Math.max(i, 0), w - 1)];
                // >>> keeps the alpha byte from being sign-extended.
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int x = 0; x < w; x++) {
                out[x * h + y] = ((a / div) << 24) | ((r / div) << 16) | ((g / div) << 8) | (b / div);
                // The window slides: the pixel entering is added and the one leaving is removed,
                // both clamped to the row.
                int p = in[row + Math.min(x + radius + 1, w - 1)];
                int q = in[row + Math.max(x - radius, 0)];
                a += (p >>> 24) - (q >>> 24);
                r += ((p >> 16) & 0xff) - ((q >> 16) & 0xff);
                g += ((p >> 8) & 0xff) - ((q >> 8) & 0xff);
                b += (p & 0xff) - (q & 0xff);
            }
        }
    }

    /**
     * Writes the edited photo as a new JPEG into BlurActivity.savedImagesPath, records it in
     * MediaStore, adds it to FinishedWork and opens MyImage. Returns the file, or null when it
     * could not be written.
     */
    public static File save(Activity activity, Bitmap bitmap) {
        File folder = new File(BlurActivity.savedImagesPath);
        folder.mkdirs();
        File file = new File(folder, "Blur-" + System.currentTimeMillis() + ".jpg");
        // A number is added when a file made in the same millisecond already exists.
        for (int i = 1; file.exists(); i++) {
            file = new File(folder, "Blur-" + System.currentTimeMillis() + "-" + i + ".jpg");
        }
        try {
            OutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
        }
        // Only a file that was written is recorded.
        FinishedWork.savedItems.put(file.getAbsolutePath());
        FinishedWork.imagesJson = FinishedWork.savedItems.toString();
        FinishedWork.previewBitmap = bitmap;
        activity.startActivity(new Intent(activity, MyImage.class));
        return file;
    }
}
