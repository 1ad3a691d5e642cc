/*
 * Runs the app's real start with native graphics at a 360 by 640 dp xhdpi screen. It starts
 * PromoFeedServer, builds the launcher activity named by the package manager, and pumps the main
 * looper with short real sleeps until the promo grid has items. It then renders the splash, clicks
 * START and builds the started screen from the recorded intent. Both renders are written beside
 * the resource APK whose path the build records in the test config.
 */
package com.example.pc.blur_camera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blurcamera.blurpicmakerselfiacamera.R;
import com.example.pc.blur_camera.stubs.PromoFeedServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (named so that plain `mvn test` skips it): serves the stand-in promo feed, opens
 * the app through the manifest's MAIN/LAUNCHER intent, taps START, and writes splash.png and
 * home.png into the build folder. Run: mvn -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

    @Test
    public void start() throws Exception {
        // Started before the splash is built, so anything the splash requests while being set up
        // finds the server already running.
        PromoFeedServer.start();
        Context context = RuntimeEnvironment.getApplication();
        // Its component names the launcher activity class, which open loads by name.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = open(launcher);
        RecyclerView grid = (RecyclerView) splash.findViewById(R.id.recyler_grid_ads);
        // Polls up to 400 rounds of at least 25 ms each, which is about ten seconds, until the
        // grid has a non-empty adapter; if none arrives, the test still goes on and saves the
        // screenshot.
        for (int i = 0; i < 400 && (grid.getAdapter() == null || grid.getAdapter().getItemCount() == 0); i++) {
            idle(25);
        }
        // Forty more rounds, about one second, so late icon loads are drawn.
        for (int i = 0; i < 40; i++) {
            idle(25); // lets the icons arrive
        }
        File dir = new File(buildDir());
        save(splash, new File(dir, "splash.png"));
        splash.findViewById(R.id.start).performClick();
        // Robolectric only records the intent that START fires; open is what turns it into a
        // running activity.
        Activity home = open(shadowOf(splash).getNextStartedActivity());
        idle(100);
        save(home, new File(dir, "home.png"));
        System.out.println("Launch: wrote " + new File(dir, "splash.png") + " and " + new File(dir, "home.png"));
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        // Builds the activity with the intent itself so that getIntent returns it during setup.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void idle(long millis) throws InterruptedException {
        // The first idle runs queued work, the sleep gives background threads time to post their
        // results, and the second idle runs what they posted.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The build folder, from the resource path that the build writes into the test config. */
    private static String buildDir() throws Exception {
        Properties config = new Properties();
        try (InputStream in = Launch.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        // Only the folder matters, so the parent directory of the APK path is returned.
        return new File(config.getProperty("android_resource_apk")).getParent();
    }

    private static void save(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; native graphics mode is what lets draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
