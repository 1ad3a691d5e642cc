/*
 * Shows a short Saved toast and keeps reusing one static Toast for as long as the context stays
 * the same.
 */
package com.example.pc.blur_camera.camerakit;

import android.content.Context;
import android.widget.Toast;

import com.example.pc.blur_camera.InterstitialAds;

import java.util.Random;

public final class SaveToast {
    static Context context;
    static Toast toast;

    public static void showSaved(Context newContext) {
        // A new context drops the cached toast, so the first save in each context never reaches
        // the ad branch.
        if (newContext != context) {
            toast = null;
        }
        context = newContext;
        if (toast == null) {
            toast = Toast.makeText(newContext, "Saved", Toast.LENGTH_SHORT);
        } else {
            toast.setText("Saved");
            // nextInt(3) returns 0, 1 or 2, so on average one reused-toast save in three shows an
            // ad.
            if (new Random().nextInt(3) == 1) {
                InterstitialAds.showFacebookAd(newContext);
            }
        }
        toast.show();
    }
}
