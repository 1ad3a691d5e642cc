/*
 * Robolectric tests of the camera screen, Camera_Activity, and its Customecamera view. Before each
 * test Robolectric's camera shadow gets a back camera at id 0 turned 90 degrees and a front camera
 * at id 1 turned 270. The shared mode flags and the size limit are reset, and saving goes to a
 * temporary folder with a stub media provider. The tests cover opening and switching cameras, the
 * error dialog and retry with no camera, and the seek bars with pinch, drag and double tap. They
 * also cover opening and editing a gallery photo, saving a rendered frame, and when the rating
 * prompt shows.
 */
package com.example.pc.blur_camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.blurcamera.blurpicmakerselfiacamera.R;
import com.example.pc.blur_camera.stubs.MediaProviderStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    File folder;

    @Before
    public void setUp() {
        folder = new File(temp.getRoot(), "BlurCamera");
        BlurActivity.savedImagesPath = folder.getPath();
        // These statics outlive the activity, so each test starts from circle mode off, band mode
        // on and a 2048 size limit.
        SharedState.circleMode = false;
        SharedState.bandMode = true;
        Customecamera.maxSize = 2048;
        ShadowCamera.clearCameraInfo();
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        Robolectric.setupContentProvider(MediaProviderStub.class, "media");
    }

    static void addCamera(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(id, info);
    }

    /**
     * Runs every task posted to the main looper so far, so work the screen posts is done before
     * the asserts.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds an event with one pointer per entry of xs, with ids 0, 1, … and every pointer at
     * height y. The event time is base + time, so detectors see the gaps between events, such as
     * the 150 ms between the two taps of a double tap.
     */
    static void touch(View view, long time, int action, float[] xs, float y) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = y;
        }
        long base = SystemClock.uptimeMillis();
        // After the coords come meta state, button state, x and y precision 1, device id, edge
        // flags, source and flags, all 0 except the precisions.
        view.dispatchTouchEvent(MotionEvent.obtain(base, base + time, action, xs.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void previewOpensTheCameraAndSwitchMovesToTheNext() {
        Camera_Activity activity = Robolectric.buildActivity(Camera_Activity.class).setup().get();
        Customecamera view = activity.cameraView;
        assertNotNull(view.camera);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        // the renderer's surface arrives: the preview runs into its texture
        view.onSurfaceCreated(null, null);
        idle();
        assertTrue(shadowOf(view.camera).isPreviewing());

        // size in the live preview flips the limit and its icon, and the preview goes on
        activity.sizeButton.performClick();
        // In the live preview the size button turns the limit off and shows the ic_action_actual
        // icon.
        assertFalse(view.limitSize);
        assertEquals(R.drawable.ic_action_actual, shadowOf(activity.sizeButton.getDrawable()).getCreatedFromResId());
        assertTrue(shadowOf(view.camera).isPreviewing());

        // the switch works once the controls are wired, and wraps around the cameras
        activity.findViewById(R.id.menuButton).performClick();
        Camera first = view.camera;
        // The first switch releases camera 0 and opens id 1, and the second opens id 0 again.
        // cameraIndex keeps counting to 2 while the opened id wraps around the two cameras.
        activity.switchCameraButton.performClick();
        assertTrue(shadowOf(first).isReleased());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        activity.switchCameraButton.performClick();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals(2, view.cameraIndex);
    }

    @Test
    public void noCameraShowsTheErrorAndRetryOpens() {
        // With no cameras the open fails, camera stays null and the error dialog shows. Once a
        // camera is added, its positive button opens it.
        ShadowCamera.clearCameraInfo();
        Camera_Activity activity = Robolectric.buildActivity(Camera_Activity.class).setup().get();
        idle();
        assertNull(activity.cameraView.camera);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Failed to connect to camera."));
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNotNull(activity.cameraView.camera);
    }

    @Test
    public void seekBarsPinchDragAndDoubleTapSetTheEffects() throws Exception {
        Camera_Activity activity = Robolectric.buildActivity(Camera_Activity.class).setup().get();
        idle();
        Customecamera view = activity.cameraView;
        // Each pair pins a mapping. Progress 750 gives centre 750 * 2 / 1000 − 1 = 0.5, and 1000
        // gives radius 0.25 (0.00025 per step). 300 gives saturation 0.3, and 250 gives contrast
        // 0.5.
        assertEquals(-0.1f, view.blurCenter, 1e-6);
        assertEquals(1.0f, view.contrast, 1e-6);
        activity.verticalBlurSeek.setProgress(750);
        activity.radiusSeek.setProgress(1000);
        activity.saturationSeek.setProgress(300);
        activity.contrastSeek.setProgress(250);
        assertEquals(0.5f, view.blurCenter, 1e-6);
        assertEquals(0.25f, view.blurRadius, 1e-6);
        assertEquals(0.3f, view.saturation, 1e-6);
        assertEquals(0.5f, view.contrast, 1e-6);

        // a pinch outwards raises the saturation
        touch(view, 0, MotionEvent.ACTION_DOWN, new float[]{100}, 200);
        touch(view, 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), new float[]{100, 200}, 200);
        for (int i = 1; i <= 5; i++) {
            touch(view, 10 + 20 * i, MotionEvent.ACTION_MOVE, new float[]{100 - 10 * i, 200 + 10 * i}, 200);
        }
        touch(view, 200, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), new float[]{50, 250}, 200);
        touch(view, 210, MotionEvent.ACTION_UP, new float[]{50}, 200);
        assertTrue(activity.saturationSeek.getProgress() > 300);
        assertEquals(activity.saturationSeek.getProgress() * 0.001f, view.saturation, 1e-6);

        // a drag downwards moves the band down, and the bar follows
        touch(view, 0, MotionEvent.ACTION_DOWN, new float[]{100}, 100);
        for (int i = 1; i <= 5; i++) {
            touch(view, 20 * i, MotionEvent.ACTION_MOVE, new float[]{100}, 100 + 20 * i);
        }
        touch(view, 120, MotionEvent.ACTION_UP, new float[]{100}, 200);
        assertTrue(view.blurCenter > 0.6f);
        assertEquals((int) ((1 + view.blurCenter) / 2 * 1000), activity.verticalBlurSeek.getProgress());
        assertEquals(View.VISIBLE, activity.overlayView.getVisibility());
        BlurEditorTest.png(activity, "camera-screen.png");

        // a double tap on a bar puts it back where the screen started it
        touch(activity.radiusSeek, 0, MotionEvent.ACTION_DOWN, new float[]{60}, 10);
        touch(activity.radiusSeek, 50, MotionEvent.ACTION_UP, new float[]{60}, 10);
        touch(activity.radiusSeek, 150, MotionEvent.ACTION_DOWN, new float[]{60}, 10);
        touch(activity.radiusSeek, 200, MotionEvent.ACTION_UP, new float[]{60}, 10);
        assertEquals(500, activity.radiusSeek.getProgress());
        assertEquals(0.125f, view.blurRadius, 1e-6);
    }

    @Test
    public void openShowsThePhotoToSizeRotateAndClose() throws Exception {
        // A limit of 100 shows the 300×200 photo at 100 wide and 200 * 100 / 300 = 66.7 high,
        // which the test expects as 67.
        Customecamera.maxSize = 100;
        Camera_Activity activity = Robolectric.buildActivity(Camera_Activity.class).setup().get();
        Customecamera view = activity.cameraView;
        activity.findViewById(R.id.open).performClick();
        // Opening the picker releases the camera.
        assertNull(view.camera);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("image/*", pick.getType());

        File photo = new File(temp.newFolder("Pictures"), "beach.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A first row with an empty file in another folder makes sure the screen uses the picked
        // uri's own row. The test expects the save folder "Pictures" and the base name "beach".
        File other = new File(temp.newFolder("Other"), "first.png");
        assertTrue(other.createNewFile());
        ContentValues row = new ContentValues();
        row.put("_data", other.getPath());
        activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        row.put("_data", photo.getPath());
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        // Lets the resolver open the picked uri, so the photo can be decoded from it.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new FileInputStream(photo));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(100, view.displayBitmap.getWidth());
        assertEquals(67, view.displayBitmap.getHeight());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.save).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.photo).getVisibility());
        assertEquals(photo.getParentFile(), activity.saveDirectory);
        assertEquals("beach", activity.fileBaseName);

        // With a photo open, turning the limit off shows the source bitmap itself. Rotating then
        // swaps it to 200×300.
        activity.sizeButton.performClick();
        assertFalse(view.limitSize);
        assertSame(view.sourceBitmap, view.displayBitmap);
        activity.findViewById(R.id.rotate).performClick();
        assertEquals(200, view.displayBitmap.getWidth());
        assertEquals(300, view.displayBitmap.getHeight());

        // Closing drops the photo, reopens the camera, shows the shutter again and clears the base
        // name.
        activity.findViewById(R.id.close).performClick();
        assertNull(view.displayBitmap);
        assertNotNull(view.camera);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.photo).getVisibility());
        assertNull(activity.fileBaseName);
    }

    @Test
    public void shutterSavesTheRenderedFrame() throws Exception {
        Camera_Activity activity = Robolectric.buildActivity(Camera_Activity.class).setup().get();
        Customecamera view = activity.cameraView;
        view.onSurfaceCreated(null, null);
        // The surface size is given before the shutter. The click sets captureCallback, the next
        // onDrawFrame uses it and clears it, and idle() lets the posted save finish.
        view.onSurfaceChanged(null, 320, 470);
        activity.findViewById(R.id.photo).performClick();
        assertNotNull(view.captureCallback);
        view.onDrawFrame(null);
        idle();
        assertNull(view.captureCallback);
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        // saved upright: the back camera's frame turned by its 90 degrees
        Camera.Size preview = view.camera.getParameters().getPreviewSize();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(saved[0])) {
            BitmapFactory.decodeStream(in, null, options);
        }
        assertEquals(preview.height, options.outWidth);
        assertEquals(preview.width, options.outHeight);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null).getCount());

        // the file has the name the save reported, and a second shot keeps the first
        assertEquals(SharedState.label, saved[0].getName());
        // Waits a millisecond so the second shot happens at a later clock time. The test then
        // expects two files, with the first left in place.
        SystemClock.sleep(1);
        activity.findViewById(R.id.photo).performClick();
        view.onDrawFrame(null);
        idle();
        assertEquals(2, folder.listFiles().length);
        assertTrue(saved[0].exists());
    }

    /** Pauses, moves the stored pause time (and prompt time) back by the given minutes, resumes. */
    static void restartAfter(ActivityController<Camera_Activity> controller, long minutes) {
        controller.pause();
        SharedPreferences preferences = controller.get().getPreferences(0);
        long back = minutes * 60000;
        preferences.edit().putLong("starttime", preferences.getLong("starttime", 0) - back)
                .putLong("ratetime", preferences.getLong("ratetime", 0) - back).commit();
        controller.resume();
    }

    @Test
    public void ratingPromptAfterThreeStartsUntilNever() {
        // Restarts after 11, 9 and 11 minutes: no dialog after the second, then "Rate this app"
        // after the third. Its neutral button is clicked, and after clearing the shadow's record a
        // restart 13 hours later must show no dialog.
        ActivityController<Camera_Activity> controller = Robolectric.buildActivity(Camera_Activity.class).setup();
        restartAfter(controller, 11);
        restartAfter(controller, 9);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        restartAfter(controller, 11);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate this app", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        // Clears the latest dialog the shadow recorded, so a null afterwards means no new dialog
        // was shown.
        ShadowAlertDialog.reset();
        restartAfter(controller, 13 * 60);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
