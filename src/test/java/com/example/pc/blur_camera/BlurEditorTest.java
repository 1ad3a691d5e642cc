/*
 * Robolectric tests of the BLUR editor, run with native graphics so bitmaps hold real pixels and
 * brushing can be checked pixel by pixel. Before each test the static state the screens share is
 * reset, saving goes to a temporary folder, and a stub media provider takes the "media" authority.
 * A test opens the editor, hands it a striped photo as the album picker would, then brushes,
 * pinches and saves it. It checks the saved file, its media row, the saved-items JSON and the next
 * screen.
 */
package com.example.pc.blur_camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;

import com.blurcamera.blurpicmakerselfiacamera.R;
import com.example.pc.blur_camera.stubs.MediaProviderStub;
import com.example.pc.blur_camera.touchnew.TouchImageViewNew;
import com.example.pc.blur_camera.videoselectgallery.GallaryListActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurEditorTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    File folder;

    @Before
    public void setUp() {
        // These statics outlive each activity, so a value left by an earlier test would leak into
        // the next one.
        folder = new File(temp.getRoot(), "BlurCamera");
        BlurActivity.savedImagesPath = folder.getPath();
        Splashscreen.photoPicked = false;
        Splashscreen.pickedBitmap = null;
        FinishedWork.savedItems = new JSONArray();
        FinishedWork.imagesJson = "[]";
        Robolectric.setupContentProvider(MediaProviderStub.class, "media");
    }

    /** Opens an editor, checks that it opened the album picker and hands it a striped photo as the picker does. */
    static <T extends android.app.Activity> ActivityController<T> openWithPhoto(Class<T> editor) {
        // setup() runs the editor up to resumed, and by then it has started the album picker on
        // its own. This helper reads that started intent.
        ActivityController<T> controller = Robolectric.buildActivity(editor).setup();
        Intent picker = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(GallaryListActivity.class.getName(), picker.getComponent().getClassName());
        // Stripes four pixels wide, alternating red and blue, so blurring changes nearly every
        // pixel. On a plain photo the blurred copy would equal the photo, and the band checks
        // could not tell the two apart.
        Bitmap photo = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                photo.setPixel(x, y, x / 4 % 2 == 0 ? Color.rgb(250, 40, 40) : Color.rgb(20, 20, 200));
            }
        }
        Splashscreen.pickedPath = "/sdcard/DCIM/stripes.png";
        Splashscreen.pickedBitmap = photo;
        Splashscreen.photoPicked = true;
        // Pausing and resuming is how the editor sees the return from the picker. photoPicked
        // being false afterwards shows it took the photo.
        controller.pause().resume();
        assertFalse(Splashscreen.photoPicked);
        return controller;
    }

    /** Writes a PNG of the activity's window under the build folder. */
    static void png(android.app.Activity activity, String name) throws Exception {
        Properties config = new Properties();
        // Robolectric's test config names the resource apk. The PNG is written into that file's
        // parent folder.
        config.load(BlurEditorTest.class.getResourceAsStream("/com/android/tools/test_config.properties"));
        View decor = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        File dir = new File(config.getProperty("android_resource_apk")).getParentFile();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A one-finger event whose down time and event time are the same moment.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Brushes across the whole view at height y; returns the photo row under it. */
    static float stroke(TouchImageViewNew view, float y) {
        // Down at the left edge, then four moves reaching the full width in quarters, then up.
        // Each move brushes the segment from the last point.
        touch(view, MotionEvent.ACTION_DOWN, 0, y);
        for (int i = 1; i <= 4; i++) {
            touch(view, MotionEvent.ACTION_MOVE, view.getWidth() * i / 4f, y);
        }
        touch(view, MotionEvent.ACTION_UP, view.getWidth(), y);
        // Maps the view row back through the inverse image matrix into a bitmap row. That is the
        // row the brush's centre followed.
        Matrix inverse = new Matrix();
        view.getImageMatrix().invert(inverse);
        float[] point = {0, y};
        inverse.mapPoints(point);
        return point[1];
    }

    /** Checks that the rows within the brush's radius of row took the blurred copy and the rest kept the photo. */
    static void assertBand(TouchImageViewNew view, Bitmap before, float row, float radius) {
        // Every third column of every row is checked, and distance uses the pixel centre y + 0.5,
        // as brushAt does. Rows within one pixel of the edge are skipped, since float rounding may
        // put them on either side.
        for (int y = 0; y < 240; y++) {
            float distance = Math.abs(y + 0.5f - row);
            for (int x = 0; x < 240; x += 3) {
                if (distance < radius - 1) {
                    assertEquals(view.blurredBitmap.getPixel(x, y), view.bitmap.getPixel(x, y));
                } else if (distance > radius + 1) {
                    assertEquals(before.getPixel(x, y), view.bitmap.getPixel(x, y));
                }
            }
        }
    }

    @Test
    public void brushStrokeBlursItsBandAndSaveStoresThePhoto() throws Exception {
        BlurActivity editor = openWithPhoto(BlurActivity.class).get();
        TouchImageViewNew view = editor.findViewById(R.id.blurImageView);
        SeekBar size = editor.findViewById(R.id.brushSizeSeekBar);
        // fit is view pixels per bitmap pixel at zoom 1. mapRadius of 1 reads the matrix's scale.
        float fit = view.getImageMatrix().mapRadius(1f);
        assertEquals(1f, TouchImageViewNew.scale, 0f);
        // Pixel (2, 2) lies inside a red stripe, so its blurred value must differ.
        assertTrue(view.blurredBitmap.getPixel(2, 2) != view.bitmap.getPixel(2, 2));

        // The test expects a brush radius of 10 view pixels at progress 0 and 50 at progress 40.
        // Dividing by fit turns those into bitmap pixels.
        size.setProgress(0);
        Bitmap before = view.bitmap.copy(Bitmap.Config.ARGB_8888, false);
        // The stroke runs 20 bitmap pixels above the centre, and the next one runs 40 below it, so
        // the two bands do not overlap.
        float row = stroke(view, view.getHeight() / 2f - 20 * fit);
        assertBand(view, before, row, 10 / fit);

        size.setProgress(40);
        before = view.bitmap.copy(Bitmap.Config.ARGB_8888, false);
        row = stroke(view, view.getHeight() / 2f + 40 * fit);
        assertBand(view, before, row, 50 / fit);
        png(editor, "blur-editor.png");

        // a pinch zooms and leaves every pixel as it was, the first finger's too
        before = view.bitmap.copy(Bitmap.Config.ARGB_8888, false);
        // The pinch runs 60 bitmap pixels above the centre. The fingers start at 150 and 250 and
        // spread 10 pixels each per move, so the zoom goes up. The first finger's down only
        // records a point, so nothing is brushed.
        float y = view.getHeight() / 2f - 60 * fit;
        CameraActivityTest.touch(view, 0, MotionEvent.ACTION_DOWN, new float[]{150}, y);
        CameraActivityTest.touch(view, 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), new float[]{150, 250}, y);
        for (int i = 1; i <= 5; i++) {
            CameraActivityTest.touch(view, 10 + 20 * i, MotionEvent.ACTION_MOVE, new float[]{150 - 10 * i, 250 + 10 * i}, y);
        }
        CameraActivityTest.touch(view, 200, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), new float[]{100, 300}, y);
        CameraActivityTest.touch(view, 210, MotionEvent.ACTION_UP, new float[]{100}, y);
        assertTrue(TouchImageViewNew.scale > 1f);
        assertTrue(view.bitmap.sameAs(before));

        // Saving must write exactly one .jpg, add a media row whose DATA is its path, and put that
        // path first in imagesJson. It must also pass the edited bitmap itself on as the preview.
        editor.findViewById(R.id.blurSaveButton).performClick();
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        Cursor rows = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, MediaStore.MediaColumns.DATA + "=?", new String[]{saved[0].getPath()}, null);
        assertEquals(1, rows.getCount());
        rows.close();
        assertEquals(saved[0].getPath(), new JSONArray(FinishedWork.imagesJson).getString(0));
        assertSame(view.bitmap, FinishedWork.previewBitmap);
        Intent next = shadowOf(editor).getNextStartedActivity();
        // MyImage is opened with the intent the save started, and its grid must show the one saved
        // item.
        MyImage myImage = Robolectric.buildActivity(MyImage.class, next).setup().get();
        assertEquals(1, ((GridView) myImage.findViewById(R.id.gridview)).getChildCount());
    }

    @Test
    public void pickerClosedWithoutPhotoClosesEditor() {
        // No photo was handed over, so the first return from the picker finishes the editor.
        ActivityController<BlurActivity> controller = Robolectric.buildActivity(BlurActivity.class).setup();
        assertFalse(controller.get().isFinishing());
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }
}
