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
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.blurcamera.blurpicmakerselfiacamera.R;
import com.example.pc.blur_camera.stubs.MediaProviderStub;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
        BlurActivity.savedImagesPath = new File(temp.getRoot(), "BlurCamera").getPath();
        Splashscreen.dataReady = false;
        FinishedWork.savedItems = new JSONArray();
        Robolectric.setupContentProvider(MediaProviderStub.class, "media");
        org.robolectric.shadows.ShadowLog.stream = System.out;
        org.robolectric.shadows.ShadowLog.setLoggable("GenericRequest", android.util.Log.VERBOSE);
        org.robolectric.shadows.ShadowLog.setLoggable("Glide", android.util.Log.VERBOSE);
        org.robolectric.shadows.ShadowLog.setLoggable("Engine", android.util.Log.VERBOSE);
        org.robolectric.shadows.ShadowLog.setLoggable("DecodeJob", android.util.Log.VERBOSE);
        org.robolectric.shadows.ShadowLog.setLoggable("EngineRunnable", android.util.Log.VERBOSE);
        editor = BlurEditorTest.openWithPhoto(ShapeBlurActivity.class).get();
        view = ShapeBlurActivity.imageView;
    }

    /** Taps the first shape (a circle) and draws the view; returns the result it shows. */
    Bitmap tapCircle() {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView shapes = editor.findViewById(R.id.shapeRecyclerView);
        shapes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.shapeItem).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        return view.resultBitmap;
    }

    @Test
    public void shapeShowsSharpOnTheBlurredPhotoAndSwapsOnASecondTap() throws Exception {
        Bitmap result = tapCircle();
        System.out.println("DBG " + java.util.Arrays.toString(view.matrixValues) + " off=" + view.dragOffset + " c=" + view.center + " scale=" + view.scale + " size=" + view.size + " w=" + view.getWidth() + "x" + view.getHeight() + " res=" + result.getWidth()+ " useFirst=" + view.useFirstBitmap + " slop=" + view.touchSlop);
        try (java.io.FileOutputStream o = new java.io.FileOutputStream("/tmp/build-editors/dbg.png")) { result.compress(Bitmap.CompressFormat.PNG, 100, o); }
        // The 240 px photo's centre is under the circle, its corner is not.
        assertEquals(ShapeBlurActivity.original.getPixel(120, 120), result.getPixel(120, 120));
        assertEquals(ShapeBlurActivity.blurred.getPixel(3, 3), result.getPixel(3, 3));
        assertTrue(ShapeBlurActivity.original.getPixel(3, 3) != result.getPixel(3, 3));
        RecyclerView shapes = editor.findViewById(R.id.shapeRecyclerView);
        ImageView chosen = shapes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.shapeItem);
        System.out.println("DBG1 " + chosen.getDrawable());
        BlurEditorTest.png(editor, "shape-blur-editor.png");
        for (int k = 0; k < 4; k++) System.out.println("DBG3 " + ((ImageView) shapes.findViewHolderForAdapterPosition(k).itemView.findViewById(R.id.shapeItem)).getDrawable());
        for (int i = 0; i < 2; i++) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle(); System.out.println("DBG2 " + shapes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.shapeItem) + ((ImageView) shapes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.shapeItem)).getDrawable()); }
        assertTrue(chosen.getDrawable() instanceof LayerDrawable);
        BlurEditorTest.png(editor, "shape-blur-editor.png");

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

        editor.findViewById(R.id.shapeSaveButton).performClick();
        assertEquals(1, new File(BlurActivity.savedImagesPath).listFiles().length);
        assertSame(view.resultBitmap, FinishedWork.previewBitmap);
        assertEquals(MyImage.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    /** True when the yellow outline crosses the column above the circle's centre. */
    static boolean hasOutline(Bitmap result) {
        for (int y = 55; y < 80; y++) {
            int pixel = result.getPixel(120, y);
            if (Color.red(pixel) > 200 && Color.green(pixel) > 160 && Color.blue(pixel) < 100) {
                return true;
            }
        }
        return false;
    }
}
