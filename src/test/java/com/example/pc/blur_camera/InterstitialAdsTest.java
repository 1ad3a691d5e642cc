/*
 * Drives the static InterstitialAds helper through Robolectric's paused main looper, so every ad
 * callback runs only when a test calls idle or settles. setUp clears the helper's shared static
 * fields and turns the network on, so each test starts with no ad, no progress dialog and a zero
 * failure count. The tests then check four things: the show path for a loaded ad and for one still
 * loading, the offline fallback, the Facebook ad's single use, and the rating dialog's two
 * buttons. settles is used where a chain of retries has to be shown to end, because idle would
 * keep running it.
 */
package com.example.pc.blur_camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The ad flows of InterstitialAds, run against the ad stand-ins in stubs/main. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdsTest {
    /**
     * Built fresh for each test and passed as the context to every InterstitialAds call, so
     * started activities and toasts are read from it.
     */
    private Activity activity;

    @Before
    public void setUp() {
        // These statics outlive a single call; resetting them keeps an ad, dialog or failure count
        // left by an earlier test from choosing a different path here.
        InterstitialAds.interstitialAd = null;
        InterstitialAds.facebookInterstitial = null;
        InterstitialAds.progressDialog = null;
        InterstitialAds.failCount = 0;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Online by default; the offline tests switch the network off themselves after this runs.
        setNetwork(true);
    }

    @Test
    public void showInterstitial_showsLoadedAd_elseLoadsAndShows() {
        InterstitialAds.loadInterstitial(activity);
        InterstitialAd first = InterstitialAds.interstitialAd;
        // Loading only starts here; the completion callback is queued on the main looper, so the
        // ad reports loaded only after idle.
        assertFalse(first.isLoaded());
        idle();
        assertTrue(first.isLoaded());

        // A loaded ad is shown at once; its close starts the next load, and nothing else follows.
        InterstitialAds.showInterstitial(activity);
        assertNull(InterstitialAds.progressDialog);
        // Showing the loaded ad closed it, and the close replaced the static ad with a new one
        // that is loading.
        InterstitialAd second = InterstitialAds.interstitialAd;
        assertNotSame(first, second);
        idle();
        // Running the looper let the new ad finish loading without replacing it again, and isIdle
        // shows nothing further was queued.
        assertSame(second, InterstitialAds.interstitialAd);
        assertTrue(second.isLoaded());
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());

        // An ad still loading goes through loadAndShow: the dialog waits for its own ad.
        InterstitialAds.loadInterstitial(activity);
        InterstitialAds.showInterstitial(activity);
        assertTrue(InterstitialAds.progressDialog.isShowing());
        assertEquals("Showing ads...", shadowOf(InterstitialAds.progressDialog).getMessage().toString());
        idle();
        assertFalse(InterstitialAds.progressDialog.isShowing());
        assertEquals("Loading ads..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadAndShow_offline_showsNoDialogAndStops() {
        setNetwork(false);
        // Offline from the start, so no ad is ready and no dialog is opened.
        InterstitialAds.showInterstitial(activity);
        assertNull(InterstitialAds.progressDialog);
        // The failed ad falls back to Facebook, which has no ad ready: nothing asks AdMob again.
        assertTrue(settles());
        assertEquals("Loading ads..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadInterstitial_offline_retriesAFewTimesThenStops() {
        setNetwork(false);
        InterstitialAds.loadInterstitial(activity);
        // True means the failed loads stop re-queuing within twenty tasks rather than retrying
        // forever.
        assertTrue(settles());
        assertFalse(InterstitialAds.interstitialAd.isLoaded());
    }

    @Test
    public void facebookAd_shownOnce_thenAdMob() {
        InterstitialAds.loadFacebookAd(activity);
        // The Facebook load completes without running the looper.
        assertTrue(InterstitialAds.facebookInterstitial.adLoaded);

        InterstitialAds.showFacebookAd(activity);
        // Showing uses up the ad: it is no longer loaded but is showing, and no dialog is needed
        // because it was ready.
        assertFalse(InterstitialAds.facebookInterstitial.adLoaded);
        assertTrue(InterstitialAds.facebookInterstitial.adShowing);
        assertNull(InterstitialAds.progressDialog);

        // With no Facebook ad loaded, a second show opens the progress dialog, which closes once
        // the looper runs.
        InterstitialAds.showFacebookAd(activity);
        assertTrue(InterstitialAds.progressDialog.isShowing());
        idle();
        assertFalse(InterstitialAds.progressDialog.isShowing());
    }

    @Test
    public void ratingDialog_okOpensStore_orWebPageWithoutStoreApp() {
        // With checks on, starting an intent that nothing resolves fails, so the OK button has to
        // pick whichever URL has a handler.
        shadowOf(activity.getApplication()).checkActivities(true);
        String store = "market://details?id=" + activity.getPackageName();
        String web = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        // At first only the web page resolves, so OK opens it; once the store URL also resolves,
        // OK opens the store URL instead.
        answer(web);
        assertEquals(web, clickRating(AlertDialog.BUTTON_POSITIVE).getDataString());
        answer(store);
        assertEquals(store, clickRating(AlertDialog.BUTTON_POSITIVE).getDataString());
    }

    @Test
    public void ratingDialog_remindLaterShowsInterstitial() {
        InterstitialAds.loadInterstitial(activity);
        idle();
        InterstitialAd loaded = InterstitialAds.interstitialAd;
        clickRating(AlertDialog.BUTTON_NEGATIVE);
        // Showing the loaded ad closed it, and its close started the next load.
        assertFalse(loaded.isLoaded());
        assertNotSame(loaded, InterstitialAds.interstitialAd);
        assertNull(InterstitialAds.progressDialog);
    }

    /**
     * Shows the dialog, clicks one of its buttons, runs the looper and returns the next started
     * intent, or null if none was started.
     */
    private Intent clickRating(int button) {
        InterstitialAds.showRatingDialog(activity);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Registers a handler for ACTION_VIEW on exactly this URL; the package and class names only
     * need to be non-empty.
     */
    private void answer(String url) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "viewer";
        info.activityInfo.name = "viewer.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
    }

    private void setNetwork(boolean up) {
        // Replaces the active network with a Wi-Fi network in either the CONNECTED or the
        // DISCONNECTED state.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /** Runs the main looper's tasks one by one; true when it empties within twenty of them. */
    private static boolean settles() {
        // The cap of twenty turns a chain of tasks that keeps re-posting itself into a false
        // result instead of a test that never ends.
        for (int i = 0; i < 20 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        return shadowOf(Looper.getMainLooper()).isIdle();
    }

    private static void idle() {
        // Runs every queued task, including those posted while it runs, until the queue is empty.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
