/*
 * Robolectric tests walk the gallery picker: the blur editor opens the album list, an album opens
 * its photo grid, and tapping a photo stores its path and decoded bitmap in Splashscreen's static
 * fields, which the editor reads when it resumes. setUp writes three JPEGs into a temporary folder
 * and records them in MediaProviderStub, two in a Trips album and one camera-sized photo in Pets,
 * so the album counts and decoded sizes are known. The album list loads in the background, so
 * loadedAlbums polls the main looper until its adapter is set.
 */
package com.example.pc.blur_camera.videoselectgallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.blurcamera.blurpicmakerselfiacamera.R;
import com.example.pc.blur_camera.BlurActivity;
import com.example.pc.blur_camera.Splashscreen;
import com.example.pc.blur_camera.stubs.MediaProviderStub;
import com.example.pc.blur_camera.touchnew.TouchImageViewNew;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AlbumPickerTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    File pet;

    @Before
    public void setUp() throws Exception {
        // These static fields carry a picked photo between screens and survive from test to test,
        // so each is reset before every run.
        Splashscreen.sortedAds = null;
        Splashscreen.photoPicked = false;
        Splashscreen.pickedPath = "";
        Splashscreen.pickedBitmap = null;
        BlurActivity.savedImagesPath = temp.getRoot().getPath();
        Robolectric.setupContentProvider(MediaProviderStub.class, "media");
        photo("Trips", "beach.jpg", 1000, Color.BLUE, 48);
        photo("Trips", "hill.jpg", 3000, Color.GREEN, 48);
        // Pets holds one 3000 x 2000 photo, the two Trips photos are 48 x 32.
        pet = photo("Pets", "cat.jpg", 2000, Color.RED, 3000);
    }

    /** Writes a photo into a folder and records it in the media stand-in. */
    private File photo(String album, String name, long taken, int color, int width) throws Exception {
        File dir = new File(temp.getRoot(), album);
        dir.mkdirs();
        File file = new File(dir, name);
        // Height is two thirds of width in integer division: 3000 gives 2000, 48 gives 32.
        Bitmap bitmap = Bitmap.createBitmap(width, width * 2 / 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        // Bucket values are supplied here, so the stub keeps them rather than deriving them from
        // _data.
        values.put(MediaStore.Images.Media.BUCKET_ID, dir.getPath().hashCode());
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, album);
        values.put(MediaStore.Images.Media.DATE_TAKEN, taken);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /** Runs the main looper until the album task has filled the list. */
    private static RecyclerView loadedAlbums(Activity list) throws InterruptedException {
        RecyclerView albums = list.findViewById(R.id.recyler_grid_ads);
        // At most 500 rounds of 10 ms, about 5 seconds; the adapter being set marks the load as
        // done.
        for (int i = 0; i < 500 && albums.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more run applies any work still queued, so the rows are in place before text() reads
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        return albums;
    }

    private static String text(RecyclerView rows, int position, int id) {
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void blurEditorGetsPhotoPickedFromAnAlbum() throws Exception {
        ActivityController<BlurActivity> editor = Robolectric.buildActivity(BlurActivity.class).setup();
        // Setting up the editor with no photo picked starts the album list straight away.
        Intent toList = shadowOf(editor.get()).getNextStartedActivity();
        assertEquals(GallaryListActivity.class.getName(), toList.getComponent().getClassName());

        GallaryListActivity list = Robolectric.buildActivity(GallaryListActivity.class, toList).setup().get();
        // Captured while loading is still under way, so the check below sees this same dialog
        // dismissed once albums arrive.
        Dialog loading = ShadowDialog.getLatestDialog();
        RecyclerView albums = loadedAlbums(list);
        assertFalse(loading.isShowing());
        assertEquals(2, albums.getAdapter().getItemCount());
        assertEquals("Trips", text(albums, 0, R.id.textViewList));
        // Counts are shown as text: Trips holds beach and hill, Pets only cat.
        assertEquals("2", text(albums, 0, R.id.textViewTotal));
        assertEquals("Pets", text(albums, 1, R.id.textViewList));
        assertEquals("1", text(albums, 1, R.id.textViewTotal));

        // Tapping Pets finishes the list and starts the photo grid with the intent read next.
        albums.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(list.isFinishing());
        Intent toPhotos = shadowOf(list).getNextStartedActivity();
        GallaryPhotosActivity photos = Robolectric.buildActivity(GallaryPhotosActivity.class, toPhotos).setup().get();
        GridView grid = photos.findViewById(R.id.GridViewPhoto);
        assertEquals(1, grid.getAdapter().getCount());
        // Clicks the grid's only cell, the cat photo.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(pet.getPath(), Splashscreen.pickedPath);
        // the camera-sized photo is decoded no larger than the editors need: 1280 px and up
        assertEquals(1500, Splashscreen.pickedBitmap.getWidth());
        assertTrue(Splashscreen.photoPicked);
        assertTrue(photos.isFinishing());

        // Pausing and resuming makes the editor read the picked photo, and it shows it 1280 wide,
        // narrower than the 1500 px picked bitmap.
        editor.pause().resume();
        TouchImageViewNew shown = editor.get().findViewById(R.id.blurImageView);
        assertEquals(1280, shown.bitmap.getWidth());
        assertFalse(editor.get().isFinishing());
    }

    @Test
    public void backClosesEachPickerScreen() throws Exception {
        GallaryListActivity list = Robolectric.buildActivity(GallaryListActivity.class).setup().get();
        loadedAlbums(list);
        list.onBackPressed();
        assertTrue(list.isFinishing());

        // The photo screen is built directly, with the album name under the extra key that
        // GallaryPhotosActivity reads.
        Intent intent = new Intent().putExtra("AlubumName", "Pets");
        GallaryPhotosActivity photos = Robolectric.buildActivity(GallaryPhotosActivity.class, intent).setup().get();
        photos.findViewById(R.id.imageViewBack).performClick();
        assertTrue(photos.isFinishing());
    }
}
