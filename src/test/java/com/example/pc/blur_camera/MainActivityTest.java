/*
 * Checks the home screen, MainActivity: its four cards and their colours, which cards wait for the
 * storage permission and which screens the others open. It also checks that the banner follows the
 * network state and that resumeFlag shows one interstitial on the next resume. setUp clears the
 * static state shared with the splash and ad code, and each test builds its own activity through
 * open or a controller.
 */
package com.example.pc.blur_camera;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blurcamera.blurpicmakerselfiacamera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity home;

    @Before
    public void setUp() {
        // Clears static state left by other screens so it cannot change what home shows or whether
        // a resume shows an ad.
        Splashscreen.adAppNames.clear();
        MainActivity.resumeFlag = 0;
        InterstitialAds.facebookInterstitial = null;
    }

    private MainActivity open() {
        // Stored in the field because card and opened read it; call open before either of them.
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        return home;
    }

    private View card(int position) {
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.recycler_view);
        // Returns the holder only for positions that are laid out, so all four cards have to fit
        // on the default test screen.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The next screen of the app that was started (the permission request is no screen of it). */
    private String opened() {
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Skips started intents that have no component and returns the first one that names a
        // class, or null once none are left.
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(home).getNextStartedActivity();
        }
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void fourCardsShowTitlesAndColours() {
        open();
        String[] titles = {"BLUR", "SHAPE BLUR", "CAMERA LIVE", "MY IMAGES"};
        // Full-alpha ARGB colours, given in the same order as the titles.
        int[] colours = {0xFFCE1E71, 0xFF6134B5, 0xFF0086FF, 0xFF6DB746};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], ((TextView) card(i).findViewById(R.id.txttitle)).getText().toString());
            assertEquals(colours[i], ((ColorDrawable) card(i).getBackground()).getColor());
        }
    }

    @Test
    public void withStoragePermissionBlurAndShapeBlurOpenTheirEditors() {
        // Granted before open so the activity sees the permission from its first click.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        open();
        card(0).performClick();
        assertEquals(BlurActivity.class.getName(), opened());
        card(1).performClick();
        assertEquals(ShapeBlurActivity.class.getName(), opened());
    }

    @Test
    public void withoutPermissionEditorsAskForItWhileCameraAndMyImagesOpen() {
        open();
        card(0).performClick();
        // Without the permission BLUR starts no screen; it only requests READ_EXTERNAL_STORAGE
        // with request code 123.
        assertNull(opened());
        PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(123, request.requestCode);
        assertArrayEquals(new String[] {READ_EXTERNAL_STORAGE}, request.requestedPermissions);
        card(1).performClick();
        assertNull(opened());
        // CAMERA LIVE and MY IMAGES open their screens whether or not storage was granted.
        card(2).performClick();
        assertEquals(Camera_Activity.class.getName(), opened());
        card(3).performClick();
        assertEquals(Card_Gridview.class.getName(), opened());
    }

    @Test
    public void bannerShowsOnlyWithNetwork() {
        // Robolectric starts online, so the banner shows; with no active network, a newly built
        // activity hides it, because visibility is checked when the activity is created.
        assertEquals(View.VISIBLE, open().findViewById(R.id.banner_layout).getVisibility());
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals(View.GONE, open().findViewById(R.id.banner_layout).getVisibility());
    }

    @Test
    public void resumeFlagShowsOneInterstitialAndClears() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs startup work first so that dialogs already shown at launch are part of the baseline
        // count.
        shadowOf(Looper.getMainLooper()).idle();
        int shown = ShadowDialog.getShownDialogs().size();
        MainActivity.resumeFlag = 1;
        // A resume with the flag at 1 shows exactly one dialog and sets the flag back to 0; the
        // next resume finds 0 and shows none.
        controller.pause().resume();
        assertEquals(0, MainActivity.resumeFlag);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().resume();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }
}
