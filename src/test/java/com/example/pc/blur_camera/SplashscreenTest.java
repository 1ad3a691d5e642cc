/*
 * Robolectric tests drive the splash screen, its exit ad screen, the home screen and four other
 * screens against the promo feed served by PromoFeedServer, checking which activity or store link
 * each tap or back press starts. The feed's results land in static lists on Splashscreen, so setUp
 * clears them and loaded() polls until the names arrive, alternating real sleeps with main-looper
 * runs so background loading can finish and its posted results get applied. Each started intent is
 * read once from the shadow's queue, so a test that taps twice reads the intents in the order of
 * the taps.
 */
package com.example.pc.blur_camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blurcamera.blurpicmakerselfiacamera.R;
import com.example.pc.blur_camera.stubs.MediaProviderStub;
import com.example.pc.blur_camera.stubs.PromoFeedServer;
import com.example.pc.blur_camera.videoselectgallery.GallaryListActivity;
import com.example.pc.blur_camera.videoselectgallery.GallaryPhotosActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * At xhdpi, 2 px per dp, this qualifier gives a 720 x 1280 px screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SplashscreenTest {
    /**
     * Prefix of each feed app's store link; the tests append the app name lowercased with spaces
     * removed, so "Sky Radar" gives STORE plus "skyradar".
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.sample.";

    @Before
    public void setUp() throws Exception {
        PromoFeedServer.start();
        // These lists are static and outlive each test, so they are emptied first; otherwise
        // loaded() would stop waiting at once on the previous test's names.
        Splashscreen.adAppNames.clear();
        Splashscreen.adNames.clear();
        Splashscreen.adUrls.clear();
    }

    /** Opens the splash screen and waits until the feed's apps reach the grid. */
    static Splashscreen loaded() throws InterruptedException {
        Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
        // Polls at most 400 times at 25 ms, about 10 seconds, and stops as soon as any name has
        // arrived.
        for (int i = 0; i < 400 && Splashscreen.adAppNames.isEmpty(); i++) {
            idle(25);
        }
        // One more run applies any main-thread work the load posted after filling the list.
        idle(0);
        return splash;
    }

    /**
     * The sleep gives background threads real time; idle() then runs every task already queued on
     * the main looper, including ones those threads posted.
     */
    static void idle(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String opened(Activity activity) {
        // Pops the next started intent off the activity's queue, so each call sees a later start,
        // and returns its data URI as a string.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startOpensHomeAndMoreAppsOpensDeveloperPage() {
        Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
        splash.findViewById(R.id.start).performClick();
        // This read takes the start button's intent off the queue, so the read below sees the
        // more-apps intent.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        splash.findViewById(R.id.MOREAPPS).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Example Photo Apps", opened(splash));
    }

    @Test
    public void gridShowsFeedAppsByUidWithoutThisOrInstalledAppsAndTopEntry() throws Exception {
        PackageInfo installed = new PackageInfo();
        // Its package follows the STORE naming, and no matching name appears in the expected list.
        installed.packageName = "com.sample.tideclock";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        Splashscreen splash = loaded();
        assertEquals(Arrays.asList("Star Map", "Quick Notes", "Pixel Paint", "Word Hunt", "Bird Calls", "Metro Maps",
                "Dice Roller", "Sky Radar", "Recipe Box", "Budget Book", "Yoga Timer", "Chess Club", "Photo Frames",
                "Music Tuner"), Splashscreen.adAppNames);
        RecyclerView grid = (RecyclerView) splash.findViewById(R.id.recyler_grid_ads);
        // findViewHolderForAdapterPosition returns only holders already laid out, so this relies
        // on the grid having laid out at least two cells on this screen.
        View cell = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Quick Notes", ((TextView) cell.findViewById(R.id.appname_gridview_ads)).getText().toString());
        cell.performClick();
        assertEquals(STORE + "quicknotes", opened(splash));

        assertEquals(View.VISIBLE, splash.findViewById(R.id.lineartopAd).getVisibility());
        assertEquals("Sky Radar", text(splash, R.id.topadname));
        splash.findViewById(R.id.lineartopAd).performClick();
        assertEquals(STORE + "skyradar", opened(splash));
    }

    @Test
    public void backWithNetworkOpensAdScreenWhoseYesFinishesSplash() throws Exception {
        Splashscreen splash = loaded();
        splash.onBackPressed();
        // AdScreen is built from the intent the back press started, so it gets whatever the splash
        // put in it.
        AdScreen ads = Robolectric.buildActivity(AdScreen.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        assertEquals(Splashscreen.adAppNames, ads.appNames);
        assertEquals(15, ((RecyclerView) ads.findViewById(R.id.recyler_grid_ads)).getAdapter().getItemCount());
        ads.findViewById(R.id.yes).performClick();
        // Runs queued main-thread work before the finishing checks.
        idle(0);
        assertTrue(ads.isFinishing());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void adScreenNoClosesItAloneAndBackTwiceWithinTwoSecondsLeaves() throws Exception {
        // Built first so its finishing state can be checked once AdScreen closes; this AdScreen
        // gets no intent from it.
        Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
        AdScreen ads = Robolectric.buildActivity(AdScreen.class).setup().get();
        ads.findViewById(R.id.no).performClick();
        idle(0);
        assertTrue(ads.isFinishing());
        assertFalse(splash.isFinishing());

        ads = Robolectric.buildActivity(AdScreen.class).setup().get();
        ads.onBackPressed();
        // 2001 ms is just past the two-second window, so the first press has expired and the next
        // press only starts a new window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
        ads.onBackPressed();
        assertFalse(ads.isFinishing());
        // This third press comes within two seconds of the second, so AdScreen finishes and the
        // splash finishes with it.
        ads.onBackPressed();
        idle(0);
        assertTrue(ads.isFinishing());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backWithoutNetworkAsksToRateOrExit() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network marks the device offline, so back shows a dialog here instead of
        // the ad screen.
        shadowOf(manager).setActiveNetworkInfo(null);
        Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
        // Neutral comes last because it is the one that finishes the splash; negative and positive
        // leave it open for the next press.
        int[] buttons = {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL};
        for (int button : buttons) {
            splash.onBackPressed();
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
            idle(0);
            if (button == AlertDialog.BUTTON_POSITIVE) {
                assertEquals("market://details?id=" + splash.getPackageName(), opened(splash));
            }
            assertEquals(button == AlertDialog.BUTTON_NEUTRAL, splash.isFinishing());
        }
    }

    @Test
    @Config(qualifiers = "w270dp-h480dp-xhdpi")
    public void homeShowsPromoTileOfLoadedApps() throws Exception {
        // Called only to fill the feed's static lists before the home screen is built; the splash
        // it returns is not used.
        loaded();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.adframe).getVisibility());
        assertEquals("Pixel Paint", text(home, R.id.adappname));
        // 300 px on a 720 x 1280 screen, scaled to this 540 x 960 one
        assertEquals(225, home.findViewById(R.id.adimage).getLayoutParams().width);
        // The height scales the same way, since 960 / 1280 and 540 / 720 are both 0.75.
        assertEquals(225, home.findViewById(R.id.adimage).getLayoutParams().height);
        home.findViewById(R.id.adbtn).performClick();
        assertEquals(STORE + "pixelpaint", opened(home));
    }

    @Test
    public void otherScreensShowTheirTopEntryOpeningItsUrl() throws Exception {
        BlurActivity.savedImagesPath = Files.createTempDirectory("saved").toString();
        Files.createFile(Paths.get(BlurActivity.savedImagesPath, "a.jpg")); // the pager opens on a saved picture
        Robolectric.setupContentProvider(MediaProviderStub.class, "media");
        loaded();
        Activity[] screens = {Robolectric.buildActivity(Card_Gridview.class).setup().get(),
                Robolectric.buildActivity(Myimageview.class).setup().get(),
                Robolectric.buildActivity(GallaryListActivity.class).setup().get(),
                Robolectric.buildActivity(GallaryPhotosActivity.class, new Intent().putExtra("AlubumName", "Pets")).setup().get()};
        String[] entries = {"Chess Club", "Photo Frames", "Budget Book", "Yoga Timer"}; // 12, 13, 10, 11
        for (int i = 0; i < screens.length; i++) {
            assertEquals(entries[i], text(screens[i], R.id.topadname));
            screens[i].findViewById(R.id.lineartopAd).performClick();
            assertEquals(STORE + entries[i].toLowerCase().replace(" ", ""), opened(screens[i]));
        }
        // with no app for the link, a tap opens nothing and the screen stays
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Under checkActivities(true) Robolectric's startActivity throws ActivityNotFoundException
        // when nothing resolves the intent, and a click would pass it up, so this loop passes only
        // if each screen handles that case.
        for (Activity screen : screens) {
            screen.findViewById(R.id.lineartopAd).performClick();
            assertFalse(screen.isFinishing());
        }
    }
}
