/*
 * Follows saved pictures from disk to screen. setUp points the save folder into a temporary
 * directory and registers MediaProviderStub under the media authority, so MediaStore inserts,
 * queries and deletes all reach it. save writes a JPEG and its MediaStore row. The tests reach the
 * grid through the MY IMAGES card, open the pager from a cell, then share, delete and swipe. The
 * deletion restarts the grid, and the MyImage screen is filled from FinishedWork's statics.
 */
package com.example.pc.blur_camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.widget.GridView;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SavedImagesTest {
    /**
     * A new empty root for each test, removed when the test ends.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    File folder;

    @Before
    public void setUp() throws Exception {
        // Not created here: the first test shows that opening the grid creates it.
        folder = new File(temp.getRoot(), "BlurCamera");
        BlurActivity.savedImagesPath = folder.getAbsolutePath();
        // Resets shared statics that the home and viewer screens read.
        Splashscreen.sortedAds = null;
        SharedState.index = 0;
        // MediaStore content URIs use the media authority, so every resolver call in these tests
        // goes to this provider.
        Robolectric.setupContentProvider(MediaProviderStub.class, "media");
    }

    /** Writes a JPEG into the save folder and records it in MediaStore, as the editors' save does. */
    private File save(String name, int color, int width) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        // The height is two thirds of the width: 60 gives 60 by 40, and 3000 gives 3000 by 2000.
        Bitmap bitmap = Bitmap.createBitmap(width, width * 2 / 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ContentValues values = new ContentValues();
        // Only the file path column is set; rows matches on that same column.
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    private static int rows(String path) {
        // Counts rows whose file path column equals path: 1 after save and 0 after a confirmed
        // delete.
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    /** MY IMAGES on the home screen opens the grid of the save folder. */
    private Card_Gridview openGrid() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.recycler_view);
        // Adapter position 3 is the fourth card, MY IMAGES; the click goes to its cardview child.
        tiles.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.cardview).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Card_Gridview.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Card_Gridview.class, intent).setup().get();
    }

    @Test
    public void myImagesShowsOneThumbnailPerSavedFileWithRatingDialogAndUpArrow() throws Exception {
        Card_Gridview empty = openGrid();
        // Opening the grid created the save folder even though nothing had been saved yet.
        assertTrue(folder.isDirectory());
        assertEquals(0, ((GridView) empty.findViewById(R.id.gridView1)).getAdapter().getCount());

        save("a.jpg", Color.RED, 60);
        save("b.jpg", Color.GREEN, 60);
        Card_Gridview grid = openGrid();
        assertEquals("My Images", grid.getSupportActionBar().getTitle());
        assertEquals(2, ((GridView) grid.findViewById(R.id.gridView1)).getAdapter().getCount());
        // the first grid, still open, keeps its own count
        assertEquals(0, ((GridView) empty.findViewById(R.id.gridView1)).getAdapter().getCount());
        // Opening the grid also shows the rating dialog.
        AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rating.isShowing());
        assertEquals("Enjoy this Application?", shadowOf(rating).getTitle());

        Toolbar toolbar = grid.findViewById(R.id.toolbar_gallery_grid);
        // The toolbar's up arrow is its ImageButton child, and clicking it finishes the grid.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(grid.isFinishing());
    }

    /** Taps a grid cell, which opens the pager on that picture. */
    private static Myimageview openViewer(Card_Gridview gridScreen, int position) {
        GridView grid = gridScreen.findViewById(R.id.gridView1);
        // The cell has to be laid out for getChildAt to return it; its position is also passed as
        // the row id.
        grid.performItemClick(grid.getChildAt(position), position, position);
        Intent intent = shadowOf(gridScreen).getNextStartedActivity();
        return Robolectric.buildActivity(Myimageview.class, intent).setup().get();
    }

    private static void assertShares(Myimageview viewer, File shown) {
        viewer.findViewById(R.id.share_icon).performClick();
        // Share fires a chooser that wraps an ACTION_SEND whose stream extra is the shown file's
        // Uri.
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(shown), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void pagerSwipesSharesAndDeletes() throws Exception {
        save("a.jpg", Color.RED, 60);
        // The middle file is 3000 by 2000, and opening at position 1 lands on it.
        save("b.jpg", Color.GREEN, 3000);
        save("c.jpg", Color.BLUE, 60);
        Myimageview viewer = openViewer(openGrid(), 1);
        ViewPager pager = viewer.findViewById(R.id.displayimage);
        assertEquals(3, pager.getAdapter().getCount());
        // the camera-sized picture is decoded at about the screen's size, not its own
        int screen = viewer.getResources().getDisplayMetrics().widthPixels;
        for (int i = 0; i < pager.getChildCount(); i++) {
            assertTrue(((BitmapDrawable) ((ImageView) pager.getChildAt(i)).getDrawable()).getBitmap().getWidth() < 2 * screen);
        }
        assertEquals(1, pager.getCurrentItem());
        // The static file array is indexed like the grid, so index 1 is the picture the pager
        // opened on.
        File shown = Card_Gridview.imageFiles[1];

        // Share and delete work on the page the pager opens on, with no swipe first.
        assertShares(viewer, shown);
        viewer.findViewById(R.id.delete_icon).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete image", shadowOf(ask).getTitle());
        // Cancel leaves both the file and its MediaStore row in place.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown.exists());
        assertEquals(1, rows(shown.getPath()));

        viewer.findViewById(R.id.delete_icon).performClick();
        // Confirming removes the file and its row, finishes the viewer and restarts the grid,
        // which now lists 2 files.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown.exists());
        assertEquals(0, rows(shown.getPath()));
        assertTrue(viewer.isFinishing());
        Intent reopen = shadowOf(viewer).getNextStartedActivity();
        Card_Gridview again = Robolectric.buildActivity(Card_Gridview.class, reopen).setup().get();
        assertEquals(2, ((GridView) again.findViewById(R.id.gridView1)).getAdapter().getCount());

        Myimageview next = openViewer(again, 0);
        pager = next.findViewById(R.id.displayimage);
        long time = SystemClock.uptimeMillis();
        // A drag from x 250 to x 50 in steps of 20 px every 10 ms moves the pager 200 px left,
        // which turns it to the next page.
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 250, 100, 0));
        for (int x = 230; x >= 50; x -= 20) {
            pager.dispatchTouchEvent(MotionEvent.obtain(time, time += 10, MotionEvent.ACTION_MOVE, x, 100, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, 50, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        // After the swipe, share sends the file of the new page, not of the first one.
        assertShares(next, Card_Gridview.imageFiles[1]);

        next.findViewById(R.id.back).performClick();
        assertTrue(next.isFinishing());
    }

    @Test
    public void myImageShowsOneCellPerSavedWork() throws Exception {
        // Two saved paths as a JSON array, also stored as its string form.
        FinishedWork.savedItems = new JSONArray().put(save("a.jpg", Color.RED, 60).getPath()).put(save("b.jpg", Color.BLUE, 60).getPath());
        FinishedWork.imagesJson = FinishedWork.savedItems.toString();
        FinishedWork.previewBitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        MyImage screen = Robolectric.buildActivity(MyImage.class).setup().get();
        assertEquals("MY IMAGES", screen.getSupportActionBar().getTitle());
        GridView cells = screen.findViewById(R.id.gridview);
        assertEquals(2, cells.getAdapter().getCount());
        ImageView cell = (ImageView) cells.getAdapter().getView(1, null, cells);
        // The cell shows this same preview bitmap object, not a decode of the saved file.
        assertSame(FinishedWork.previewBitmap, ((BitmapDrawable) cell.getDrawable()).getBitmap());
    }
}
