/*
 * Opens ShapeBlurActivity with a photo through BlurEditorTest.openWithPhoto and works through the
 * activity's static image view and bitmaps. tapCircle waits for the first shape's thumbnail, taps
 * it and draws the view, because drawing is what fills resultBitmap. Pixel checks compare that
 * result against the original and blurred bitmaps at the photo's centre and corner, before and
 * after a second tap. Other tests check the border outline, saving, a one-finger drag and a
 * two-finger turn and resize. Native graphics mode is needed for any of these pixels to be real.
 */
package com.example.pc.blur_camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.graphics.PointF;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.blurcamera.blurpicmakerselfiacamera.R;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShapeBlurTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    ShapeBlurActivity editor;
    TouchImageView view;

    @Before
    public void setUp() throws Exception {
        // Saves go into this test's temporary folder, so the save test can count exactly one file
        // there.
        BlurActivity.savedImagesPath = new File(temp.getRoot(), "BlurCamera").getPath();
        Splashscreen.photoPicked = false;
        FinishedWork.savedItems = new JSONArray();
        editor = BlurEditorTest.openWithPhoto(ShapeBlurActivity.class).get();
        // The editor exposes its view statically; each test reads and touches that same instance.
        view = ShapeBlurActivity.imageView;
    }

    /** Waits for the first shape's thumbnail (a circle), taps it and draws the view; returns the result it shows. */
    Bitmap tapCircle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView shapes = editor.findViewById(R.id.shapeRecyclerView);
        ImageView circle = shapes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.shapeItem);
        // Thumbnails arrive in the background; this waits up to 1000 tries of 10 ms, about ten
        // seconds, for the circle's drawable.
        for (int i = 0; i < 1000 && circle.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        circle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The canvas is thrown away; drawing is only done so the view computes resultBitmap.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        return view.resultBitmap;
    }

    @Test
    public void shapeShowsSharpOnTheBlurredPhotoAndSwapsOnASecondTap() throws Exception {
        Bitmap result = tapCircle();
        // drawing the result asks for no other draw
        assertFalse(view.isDirty());
        // The 240 px photo's centre is under the circle, its corner is not.
        assertEquals(ShapeBlurActivity.original.getPixel(120, 120), result.getPixel(120, 120));
        assertEquals(ShapeBlurActivity.blurred.getPixel(3, 3), result.getPixel(3, 3));
        // Confirms that blurring changed the corner, otherwise matching the blurred pixel would
        // prove nothing.
        assertTrue(ShapeBlurActivity.original.getPixel(3, 3) != result.getPixel(3, 3));
        RecyclerView shapes = editor.findViewById(R.id.shapeRecyclerView);
        ImageView chosen = shapes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.shapeItem);
        // The chosen thumbnail is marked by a layered drawable.
        assertTrue(chosen.getDrawable() instanceof LayerDrawable);
        BlurEditorTest.png(editor, "shape-blur-editor.png");

        // A second tap on the same shape swaps the two: the centre is now blurred and the corner
        // sharp.
        result = tapCircle();
        assertEquals(ShapeBlurActivity.blurred.getPixel(120, 120), result.getPixel(120, 120));
        assertEquals(ShapeBlurActivity.original.getPixel(3, 3), result.getPixel(3, 3));
    }

    @Test
    public void borderDrawsTheOutlineAndSaveStoresTheResult() throws Exception {
        assertFalse(hasOutline(tapCircle()));
        ShapeBlurActivity.borderCheckBox.setChecked(true);
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        assertTrue(hasOutline(view.resultBitmap));
        // Ends the checkbox animation so the screenshot shows it fully checked.
        ShapeBlurActivity.borderCheckBox.jumpDrawablesToCurrentState();
        BlurEditorTest.png(editor, "shape-blur-border.png");

        // Saving writes one file, keeps the result bitmap object as the preview, and opens
        // MyImage.
        editor.findViewById(R.id.shapeSaveButton).performClick();
        assertEquals(1, new File(BlurActivity.savedImagesPath).listFiles().length);
        assertSame(view.resultBitmap, FinishedWork.previewBitmap);
        assertEquals(MyImage.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    /** An event of count fingers about (160, 170), the two of them radius apart at angle degrees. */
    static MotionEvent fingers(int action, int count, float angle, float radius) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[count];
        // Pointer i sits at (2i-1) times radius along the angle: at angle 0 and radius 100,
        // pointer 0 is at (60, 170) and pointer 1 at (260, 170).
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            points[i] = new MotionEvent.PointerCoords();
            points[i].x = 160 + (2 * i - 1) * radius * (float) Math.cos(Math.toRadians(angle));
            points[i].y = 170 + (2 * i - 1) * radius * (float) Math.sin(Math.toRadians(angle));
            points[i].pressure = 1;
        }
        // Both the down time and the event time are 0, the precision is 1, and the meta state,
        // buttons, device, edges, source and flags are all 0.
        return MotionEvent.obtain(0, 0, action, count, ids, points, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void dragMovesTheShapeAndTwoFingersTurnAndResizeIt() throws Exception {
        tapCircle();
        PointF start = new PointF(view.dragOffset.x, view.dragOffset.y);
        // A one-finger drag of +20, +10 moves dragOffset by exactly that amount.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 120, 110, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 120, 110, 0));
        assertEquals(start.x + 20, view.dragOffset.x, 0.01f);
        assertEquals(start.y + 10, view.dragOffset.y, 0.01f);

        view.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 1, 0, 100));
        // The pointer index 1 is packed into the action bits, so the view sees the second finger
        // go down.
        view.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, 0, 100));
        for (int step = 1; step <= 4; step++) {
            // Each step turns the pair 10 degrees and moves both fingers 10 px further out, ending
            // at 40 degrees and a radius of 140.
            view.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 2, 10 * step, 100 + 10 * step));
        }
        view.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, 40, 140));
        assertEquals(40, view.rotationAngle, 0.5f);
        // The shape grew past 180, and its bitmap was rebuilt at the new size.
        assertTrue(view.size > 180 && view.scaledBitmap.getWidth() == view.size);
    }

    /** True when the yellow outline crosses the column above the circle's centre. */
    static boolean hasOutline(Bitmap result) {
        // Scans the column at x 120 from y 55 to 79 for a yellow pixel, with red above 200, green
        // above 160 and blue below 100.
        for (int y = 55; y < 80; y++) {
            int pixel = result.getPixel(120, y);
            if (Color.red(pixel) > 200 && Color.green(pixel) > 160 && Color.blue(pixel) < 100) {
                return true;
            }
        }
        return false;
    }
}
