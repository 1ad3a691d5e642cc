/*
 * Manages full-screen ads from AdMob and Facebook through static state shared by every caller.
 * loadInterstitial keeps a shared AdMob ad preloaded, and showInterstitial shows it when it is
 * ready; otherwise loadAndShow fetches a separate ad behind a progress dialog and shows it once it
 * loads. If that fetch fails and a Facebook ad is ready, showFacebookAd shows it instead, and
 * loadFacebookAd keeps that ad loading by driving the Facebook interstitial's controller directly.
 * failCount and errorCount cap the reload loops that follow load errors. Showing needs no earlier
 * load call, but without one the user waits on a network fetch. A rating dialog whose "later"
 * button shows an ad is also provided.
 */
package com.example.pc.blur_camera;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.blurcamera.blurpicmakerselfiacamera.R;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd$1;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.internal.DisplayAdController;
import com.facebook.ads.internal.protocol.AdErrorType;
import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.internal.protocol.i;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.EnumSet;

public final class InterstitialAds {
    public static int closeCount;
    /**
     * Null until loadFacebookAd runs; each call to it replaces this with a new ad object.
     */
    public static com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * Counts AdMob load failures in a row for the shared ad; a successful load sets it back to 0.
     */
    public static int failCount;
    /**
     * The shared preloaded AdMob ad. It is null until loadInterstitial first runs and is replaced
     * on every reload.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Static so the listener callbacks can dismiss it. Only the most recently shown dialog is
     * held.
     */
    public static ProgressDialog progressDialog;
    public static int requestCount;
    public static int showCount;
    public static int screenWidth, screenHeight;
    public static String storagePath = "/storage/emulated/0/";
    public static String storagePath2 = "/sdcard/media/audio";
    public static int loadCount;
    /**
     * Counts Facebook load errors; once it passes 3, onError stops starting new loads.
     */
    public static int errorCount;

    public static void loadInterstitial(final Context context) {
        // Each call replaces the shared ad. The listeners reload after close, and after up to three
        // failures in a row, so one ad is pending unless loading keeps failing.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.admod_id_intersial));
        // Requests made from the device whose ID is in testDeviceID receive AdMob test ads.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(context.getResources().getString(R.string.testDeviceID)).build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public final void onAdClosed() {
                super.onAdClosed();
                // Closing the ad starts the next load at once, replacing the shared field, so a
                // later show can find a ready ad.
                InterstitialAds.loadInterstitial(context);
            }

            @Override
            public final void onAdLoaded() {
                super.onAdLoaded();
                // Resetting here gives any later run of failures its own three retries.
                failCount = 0;
            }

            @Override
            public final void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // A failed load starts another load right away, three times in a row at most, so
                // with no network it does not repeat without end.
                if (++failCount <= 3) {
                    InterstitialAds.loadInterstitial(context);
                }
            }
        });
    }

    public static void showInterstitial(Context context) {
        // Null means loadInterstitial was never called, so an ad is fetched and shown on demand.
        if (interstitialAd == null) {
            loadAndShow(context);
        } else if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            loadAndShow(context);
        }
    }

    /**
     * Shows the shared ad when it is loaded; otherwise it loads a one-off ad and shows it as soon
     * as it arrives.
     */
    private static void loadAndShow(final Context context) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            // The progress dialog is shown only when connected; the callbacks below dismiss it
            // even if the network has dropped since.
            if (isNetworkAvailable(context)) {
                // An indeterminate, cancelable dialog, so the user can back out of the wait.
                progressDialog = ProgressDialog.show(context, "", "Showing ads...", true);
                progressDialog.setCancelable(true);
            }
            // This local ad shadows the shared field. The preloaded ad is left as it is, and this
            // one is shown once and then dropped.
            final InterstitialAd interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(context.getResources().getString(R.string.admod_id_intersial));
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(context.getResources().getString(R.string.testDeviceID)).build();
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public final void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // The toast appears on failure too, after which the Facebook fallback below
                    // may run.
                    Toast.makeText(context, "Loading ads..", Toast.LENGTH_SHORT).show();
                    if (InterstitialAds.progressDialog != null && InterstitialAds.progressDialog.isShowing()) {
                        InterstitialAds.progressDialog.dismiss();
                    }
                    // When AdMob fails, Facebook is tried as the fallback, only with an ad ready,
                    // since showFacebookAd otherwise comes back here.
                    if (facebookInterstitial != null && facebookInterstitial.adLoaded) {
                        InterstitialAds.showFacebookAd(context);
                    }
                }

                @Override
                public final void onAdLoaded() {
                    super.onAdLoaded();
                    Toast.makeText(context, "Loading ads...", Toast.LENGTH_SHORT).show();
                    Toast.makeText(context, "Loading ads..", Toast.LENGTH_SHORT).show();
                    if (InterstitialAds.progressDialog != null && InterstitialAds.progressDialog.isShowing()) {
                        InterstitialAds.progressDialog.dismiss();
                    }
                    // Shows the one-off ad as soon as its load completes.
                    interstitialAd.show();
                }
            });
        }
    }

    private static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no network.
        NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void loadFacebookAd(final Context context) {
        // The facebook_app_id string is passed as the placement ID that the controller below reads
        // back.
        facebookInterstitial = new com.facebook.ads.InterstitialAd(context, context.getResources().getString(R.string.facebook_app_id));
        // CacheFlag.NONE asks the library to precache no media for this ad.
        EnumSet<CacheFlag> cacheFlags = EnumSet.of(CacheFlag.NONE);
        // Starts the load directly on the bundled interstitial's internals
        facebookInterstitial.adLoaded = false;
        // adShowing marks an ad that is already showing. Loading then only reports an error to the
        // listener instead of starting a load.
        if (facebookInterstitial.adShowing) {
            com.facebook.ads.internal.s.d.a_2.a(new com.facebook.ads.internal.protocol.d(AdErrorType.NO_ADAPTER_ON_LOAD,
                    "interstitial load called while showing interstitial "), facebookInterstitial.context);
            if (facebookInterstitial.adListener != null) {
                facebookInterstitial.adListener.onError(new AdError(AdErrorType.LOAD_CALLED_WHILE_SHOWING_INTERSTITIAL.getErrorCode(),
                        AdErrorType.LOAD_CALLED_WHILE_SHOWING_INTERSTITIAL.getDefaultErrorMessage()));
            }
        } else {
            // Any existing controller on this ad object is destroyed before a new one is made, so
            // only one stays active.
            if (facebookInterstitial.adController != null) {
                facebookInterstitial.adController.destroy();
                facebookInterstitial.adController = null;
            }
            DisplayMetrics displayMetrics = facebookInterstitial.context.getResources().getDisplayMetrics();
            // Builds an interstitial-type controller using the library's AD_COUNT constant and the
            // screen metrics of the ad's context.
            facebookInterstitial.adController = new DisplayAdController(facebookInterstitial.context, facebookInterstitial.placementId, i.a(displayMetrics), AdPlacementType.INTERSTITIAL,
                    com.facebook.ads.internal.protocol.g.INTERSTITIAL, com.facebook.ads.InterstitialAd.AD_COUNT, cacheFlags);
            facebookInterstitial.adController.setAdListener(new InterstitialAd$1(facebookInterstitial));
            // The load result arrives later through the controller's listener.
            facebookInterstitial.adController.loadAd();
        }
        // The listener is set after the load starts; both callbacks start a new Facebook load, the
        // error callback three times at most, so with no network it does not repeat without end.
        facebookInterstitial.adListener = new InterstitialAdListener() {
            @Override
            public final void onError(AdError error) {
                // errorCount is static, so the three-retry cap counts errors from every call, not
                // just this ad's.
                if (++errorCount <= 3) {
                    InterstitialAds.loadFacebookAd(context);
                }
            }

            @Override
            public final void onInterstitialDismissed() {
                // A dismissed ad is replaced by a fresh load so the fallback has one ready next
                // time.
                InterstitialAds.loadFacebookAd(context);
            }
        };
    }

    public static void showFacebookAd(Context context) {
        // Null means loadFacebookAd never ran; the code at the end then falls back to AdMob.
        if (facebookInterstitial != null) {
            // adLoaded marks a loaded ad. Showing clears it and sets adShowing, so the same ad
            // cannot show twice.
            if (facebookInterstitial.adLoaded) {
                System.out.println("FFFFFFFFFFFFFFFFacerbookadds load");
                com.facebook.ads.InterstitialAd ad = facebookInterstitial;
                if (!ad.adLoaded) {
                    if (ad.adListener != null) {
                        ad.adListener.onError(AdError.INTERNAL_ERROR);
                    }
                } else {
                    ad.adController.show();
                    ad.adShowing = true;
                    ad.adLoaded = false;
                }
                return;
            }
            System.out.println("FFFFFFFFFFFFFFFFacerbookadds load111");
            // When no Facebook ad is ready, this goes back to AdMob, which on failure comes back
            // here only once a Facebook ad is ready.
            loadAndShow(context);
            return;
        }
        loadAndShow(context);
        System.out.println("FFFFFFFFFFFFFFFFacerbookadds load222");
    }

    /**
     * The dialog can be cancelled by tapping outside it or pressing back; the buttons either open
     * the store listing or show an ad.
     */
    public static void showRatingDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setTitle("Enjoy this Application?");
        builder.setMessage("Give us some stars!!!");
        builder.setPositiveButton("OK,Lets go", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                String str = context.getPackageName();
                try {
                    // Opens the app's listing in an installed store app, found by the package
                    // name.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + str)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    // With no store app to handle the market URI, the listing opens as a web page
                    // instead.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + str)));
                }
            }
        });
        builder.setNegativeButton("Remind me later", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                // Choosing "later" shows an ad, loading one first if none is ready, and then
                // closes the dialog.
                showInterstitial(context);
                dialogInterface.cancel();
            }
        });
        builder.create().show();
    }

    static {
        // Sets the counters and the Facebook ad to their starting values when the class loads.
        requestCount = 0;
        showCount = 0;
        closeCount = 0;
        loadCount = 0;
        errorCount = 0;
        failCount = 0;
        facebookInterstitial = null;
    }
}
