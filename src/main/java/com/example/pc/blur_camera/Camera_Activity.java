/*
 * Runs a full-screen tilt-shift camera screen. It wires four seek bars, the shutter and save,
 * gallery, rotate, size and menu buttons, and preview gestures to listener objects. updateEffects
 * turns bar positions into the blur centre, blur radius, saturation and contrast fields of the
 * Customecamera view. A photo comes either from the live preview or from a picked image that
 * onActivityResult decodes. Whether cameraView.displayBitmap is set decides which of the shutter
 * or save buttons shows and whether a render is requested. The camera stops in onPause and
 * restarts in onResume only while no photo is loaded, and pause and resume times stored in the
 * activity's preferences drive a rate-the-app prompt.
 */
package com.example.pc.blur_camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaActionSound;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.blurcamera.blurpicmakerselfiacamera.R;
import com.example.pc.blur_camera.camerakit.CameraTouchListener;
import com.example.pc.blur_camera.camerakit.ControlsClickListener;
import com.example.pc.blur_camera.camerakit.DismissListener;
import com.example.pc.blur_camera.camerakit.FadeOutListener;
import com.example.pc.blur_camera.camerakit.CloseListener;
import com.example.pc.blur_camera.camerakit.OpenGalleryListener;
import com.example.pc.blur_camera.camerakit.RateNeverListener;
import com.example.pc.blur_camera.camerakit.RateNowListener;
import com.example.pc.blur_camera.camerakit.RotateListener;
import com.example.pc.blur_camera.camerakit.ScaleGestureListener;
import com.example.pc.blur_camera.camerakit.ScaleTouchListener;
import com.example.pc.blur_camera.camerakit.SeekBarGestureListener;
import com.example.pc.blur_camera.camerakit.SeekBarListener;
import com.example.pc.blur_camera.camerakit.ShutterListener;
import com.example.pc.blur_camera.camerakit.SizeToggleListener;
import com.example.pc.blur_camera.camerakit.TapGestureListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

public class Camera_Activity extends Activity {
    public final String logTag = "TiltShiftCam";
    /**
     * The overlay fade-out that is currently running, or null. It is kept so that the next touch
     * can cancel it before it hides the overlay.
     */
    public AlphaAnimation fadeAnimation;
    /**
     * Name without extension of the gallery file last loaded, when its folder is writable. It is
     * reset to null on every new pick, so it is null for camera shots or when the lookup fails.
     */
    public String fileBaseName = null;
    ImageView photoButton;
    ImageView saveButton;
    public ImageView rotateButton;
    public ImageView switchCameraButton;
    public ImageView sizeButton;
    /**
     * When true, a picked image first goes through cameraView.loadFromUri. If that throws, the
     * stream-decoding path in onActivityResult handles it instead.
     */
    public boolean fromGallery = false;
    /**
     * Resolved from BlurActivity.savedImagesPath once, when the activity object is constructed.
     */
    public File baseDirectory = new File(BlurActivity.savedImagesPath);
    /**
     * Starts as the base directory and is switched to the folder of a picked image only if that
     * folder is writable.
     */
    public File saveDirectory = baseDirectory;
    public Customecamera cameraView;
    public ImageView rangeButton;
    public Overheadingview overlayView;


    public ImageView rateButton;
    public SeekBar radiusSeek;
    public SeekBar saturationSeek;
    public SeekBar verticalBlurSeek;
    public SeekBar contrastSeek;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_activity);
        this.cameraView = findViewById(R.id.cameraView);
        this.overlayView = findViewById(R.id.overlayView);
        this.verticalBlurSeek = findViewById(R.id.seekY);
        this.radiusSeek = findViewById(R.id.seekR);
        this.saturationSeek = findViewById(R.id.seekS);
        this.contrastSeek = findViewById(R.id.seekC);
        this.rotateButton = findViewById(R.id.action_rotate_image2);
        this.switchCameraButton = findViewById(R.id.action_switch_camera2);
        this.rangeButton = findViewById(R.id.action_switch_range2);
        this.rateButton = findViewById(R.id.action_rate2);
        this.saveButton = findViewById(R.id.save);
        this.photoButton = findViewById(R.id.photo);
        this.sizeButton = findViewById(R.id.size);
        // The screen stays lit while framing a shot.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Set in both flags and mask so the status bar is hidden.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Screen size in pixels is published through SharedState so that code outside this
        // activity can read it.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        SharedState.screenWidth = displayMetrics.widthPixels;
        SharedState.screenHeight = displayMetrics.heightPixels;
        // Start values traced through updateEffects: 450 gives blurCenter 0.45*2-1 = -0.1, radius
        // 500 gives 0.5/4 = 0.125, saturation 100 gives 0.1, and contrast 500 gives 1.0.
        this.verticalBlurSeek.setProgress(450);
        this.radiusSeek.setProgress(500);
        this.saturationSeek.setProgress(100);
        this.contrastSeek.setProgress(500);
        // Each bar gets its own SeekBarListener instance, all holding this activity.
        for (SeekBar seekBar : new SeekBar[]{this.radiusSeek, this.verticalBlurSeek, this.saturationSeek, this.contrastSeek}) {
            seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        }
        // Called once after the start values are set, so the view has its effect fields before any
        // bar is touched.
        updateEffects();
        for (SeekBar seekBar2 : new SeekBar[]{this.radiusSeek, this.verticalBlurSeek, this.saturationSeek, this.contrastSeek}) {
            // the touch listener and the gesture listener share one state flag
            boolean[] touchState = new boolean[1];
            // The gesture listener receives the bar's progress as it is now, that is, the start
            // value set above, not later values.
            seekBar2.setOnTouchListener(new CameraTouchListener(this, touchState, new GestureDetector(new SeekBarGestureListener(this, seekBar2, seekBar2.getProgress(), touchState))));
        }
        MediaActionSound mediaActionSound = new MediaActionSound();
        // Loading the shutter sound here avoids a delay the first time it plays.
        mediaActionSound.load(MediaActionSound.SHUTTER_CLICK);
        // One listener instance serves both the shutter and the save button, so the same sound and
        // flash view are used for taking and for saving.
        ShutterListener shutterListener = new ShutterListener(this, mediaActionSound, findViewById(R.id.flashView), getApplicationContext());
        findViewById(R.id.photo).setOnClickListener(shutterListener);
        findViewById(R.id.save).setOnClickListener(shutterListener);
        findViewById(R.id.open).setOnClickListener(new OpenGalleryListener(this));
        findViewById(R.id.close).setOnClickListener(new CloseListener(this));
        findViewById(R.id.rotate).setOnClickListener(new RotateListener(this, getApplicationContext()));
        // Preview touches go to one listener that holds both a pinch detector and a tap detector.
        this.cameraView.setOnTouchListener(new ScaleTouchListener(this, new ScaleGestureDetector(this, new ScaleGestureListener(this)), new GestureDetector(this, new TapGestureListener(this))));
        findViewById(R.id.size).setOnClickListener(new SizeToggleListener(this));
        // The overlay appears only while the preview is touched.
        this.overlayView.setVisibility(View.INVISIBLE);
        // The menu button and the switch-camera button each get a separate ControlsClickListener.
        findViewById(R.id.menuButton).setOnClickListener(new ControlsClickListener(this));
        this.switchCameraButton.setOnClickListener(new ControlsClickListener(this));
        // Flips limitSize and then passes the unchanged source bitmap back to setBitmap, so the
        // view rebuilds its display bitmap under the new mode. updateEffects then swaps the size
        // icon.
        this.sizeButton.setOnClickListener(new
                                                   View.OnClickListener() {
                                                       @Override
                                                       public final void onClick(View view) {
                                                           Camera_Activity.this.cameraView.limitSize = !Camera_Activity.this.cameraView.limitSize;
                                                           Camera_Activity.this.cameraView.setBitmap(Camera_Activity.this.cameraView.sourceBitmap);
                                                           Camera_Activity.this.updateEffects();
                                                           Context applicationContext = Camera_Activity.this.getApplicationContext();
                                                           String trim = Camera_Activity.this.cameraView.limitSize ? "Limit size\n" : "Full size\n";
                                                           StringBuilder sb = new StringBuilder(trim);
                                                           // The size in pixels needs a loaded photo; during the
                                                           // live preview only the mode is shown.
                                                           if (Camera_Activity.this.cameraView.displayBitmap != null) {
                                                               sb.append(Camera_Activity.this.cameraView.displayBitmap.getWidth()).append("x").append(Camera_Activity.this.cameraView.displayBitmap.getHeight());
                                                           }
                                                           // trim() removes the trailing newline when no size
                                                           // was appended. A loaded 1024x768 photo shows "Limit
                                                           // size" over "1024x768"; with no photo the toast
                                                           // shows just "Limit size".
                                                           Toast.makeText(applicationContext, sb.toString().trim(), Toast.LENGTH_SHORT).show();
                                                       }
                                                   });
    }

    /**
     * Shows the overlay at half alpha on touch down and sets cameraView.touchActive, then fades it
     * from 0.5 to 0 over 500 ms on touch up. Any other action, such as a move, changes nothing
     * here.
     */
    public final void handleTouchOverlay(MotionEvent motionEvent) {
        // On a touch down any running fade is cancelled first so its end listener cannot
        // hide the overlay that is being shown again.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.fadeAnimation != null) {
                this.fadeAnimation.setAnimationListener(null);
                this.fadeAnimation.cancel();
                this.fadeAnimation = null;
            }
            this.overlayView.clearAnimation();
            this.overlayView.setAlpha(0.5f);
            this.overlayView.setVisibility(View.VISIBLE);
            this.cameraView.touchActive = true;
        }
        // On a touch up the old fade's listener is removed before cancel so only the new
        // fade's end takes effect.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (this.fadeAnimation != null) {
                this.fadeAnimation.setAnimationListener(null);
                this.fadeAnimation.cancel();
                this.fadeAnimation = null;
            }
            this.overlayView.clearAnimation();
            // FadeOutListener receives this activity and is attached only to this fade, because
            // the old fade's listener was removed above.
            this.fadeAnimation = new AlphaAnimation(0.5f, 0.0f);
            this.fadeAnimation.setDuration(500);
            this.fadeAnimation.setStartOffset(0);
            this.fadeAnimation.setAnimationListener(new FadeOutListener(this));
            this.overlayView.startAnimation(this.fadeAnimation);
        }
    }

    /**
     * During the live preview, when either bitmap is missing, the turn is only added to
     * cameraView.rotation, which is not wrapped here, so four taps read 360. With a loaded photo,
     * a copy of sourceBitmap turned 90 degrees clockwise is built and handed to setBitmap, so a
     * 400x300 source becomes 300x400.
     */
    public final void rotateImage() {
        if (this.cameraView.displayBitmap == null || this.cameraView.sourceBitmap == null) {
            this.cameraView.rotation += 90;
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(90.0f);
        // The last argument is false, so no filtering is applied; a quarter turn maps pixels
        // exactly.
        this.cameraView.setBitmap(Bitmap.createBitmap(this.cameraView.sourceBitmap, 0, 0, this.cameraView.sourceBitmap.getWidth(), this.cameraView.sourceBitmap.getHeight(), matrix, false));
    }

    /**
     * Each bar's progress is scaled by 0.001. Blur centre maps 0..1000 onto -1..1 (0 gives -1,
     * 1000 gives 1), radius is a quarter of the scaled value, saturation is the scaled value
     * itself, and contrast is double it, so 500 gives 1.0.
     */
    public final void updateEffects() {
        this.cameraView.blurCenter = ((((float) this.verticalBlurSeek.getProgress()) * 0.001f) * 2.0f) - 1.0f;
        this.cameraView.blurRadius = (((float) this.radiusSeek.getProgress()) * 0.001f) / 4.0f;
        this.cameraView.saturation = ((float) this.saturationSeek.getProgress()) * 0.001f;
        this.cameraView.contrast = (((float) this.contrastSeek.getProgress()) * 0.001f) * 2.0f;
        this.overlayView.invalidate();
        // With a loaded bitmap the save button replaces the shutter button.
        if (this.cameraView.displayBitmap != null) {
            findViewById(R.id.save).setVisibility(View.VISIBLE);
            findViewById(R.id.photo).setVisibility(View.GONE);
        } else {
            findViewById(R.id.photo).setVisibility(View.VISIBLE);
            findViewById(R.id.save).setVisibility(View.GONE);
        }
        // A render is requested only for a loaded photo; during the live preview no request is
        // made here.
        if (this.cameraView.displayBitmap != null) {
            this.cameraView.requestRender();
        }
        ((ImageView) findViewById(R.id.size)).setImageResource(this.cameraView.limitSize ? R.drawable.ic_action_large : R.drawable.ic_action_actual);
    }

    /**
     * The "rated" flag is stored before the launch is tried, so it stays true even if opening the
     * store fails and the "Error" toast shows.
     */
    public final void rateApp() {
        getPreferences(MODE_PRIVATE).edit().putBoolean("rated", true).apply();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            // Scans installed packages for the Play Store app. If it is found, the intent is
            // pinned to it; otherwise any handler for the https link may open it.
            Iterator<ApplicationInfo> it = getPackageManager().getInstalledApplications(0).iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (it.next().packageName.equals("com.android.vending")) {
                    intent.setPackage("com.android.vending");
                    break;
                }
            }
            startActivity(intent);
        } catch (Throwable th) {
            th.printStackTrace();
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Request code 7 with RESULT_OK loads the picked image. Any other result, including a
     * cancelled pick, only reaches updateEffects at the end.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful loadFromUri returns early. If it throws, control falls through to the next
        // block, which matches the same code and result and decodes the stream itself.
        if (fromGallery && requestCode == 7 && resultCode == RESULT_OK) {
            try {
                this.cameraView.loadFromUri(data.getData());
                updateEffects();
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 7 && resultCode == RESULT_OK) {
            try {
                InputStream openInputStream = getContentResolver().openInputStream(data.getData());
                Bitmap bitmap = BitmapFactory.decodeStream(openInputStream);
                assert openInputStream != null;
                openInputStream.close();
                this.cameraView.setBitmap(bitmap);
                // Defaults are restored before the file lookup, so any failure below leaves the
                // base directory and a null name in place.
                this.saveDirectory = this.baseDirectory;
                this.fileBaseName = null;
                try {
                    Uri uri = data.getData();
                    // Column 0 of the first row is cut after its last colon to get a media id. For
                    // example "image:42" gives "42", and a value with no colon is kept whole,
                    // because lastIndexOf returns -1 and the substring starts at 0.
                    Cursor query = getContentResolver().query(uri, null, null, null, null);
                    assert query != null;
                    query.moveToFirst();
                    String firstColumn = query.getString(0);
                    String mediaId = firstColumn.substring(firstColumn.lastIndexOf(":") + 1);
                    query.close();
                    // Finds the MediaStore image row with that _id to read its file path.
                    Cursor query2 = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_id = ? ", new String[]{mediaId}, null);
                    assert query2 != null;
                    String path;
                    try {
                        query2.moveToFirst();
                        // The DATA column holds the file system path of the image.
                        path = query2.getString(query2.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                    } finally {
                        query2.close();
                    }
                    File file = new File(path);
                    File parentFile = file.getParentFile();
                    // The picked file's folder becomes the save folder only if the file exists and
                    // the folder is a writable directory.
                    if (file.exists() && parentFile.isDirectory() && parentFile.canWrite()) {
                        this.saveDirectory = parentFile;
                        String name = file.getName();
                        // The check lastIndexOf > 0 strips the extension only when a dot follows
                        // at least one character, so "IMG_1.jpg" becomes "IMG_1" and ".hidden"
                        // stays whole.
                        int lastIndexOf = name.lastIndexOf(".");
                        if (lastIndexOf > 0) {
                            name = name.substring(0, lastIndexOf);
                        }
                        this.fileBaseName = name;
                    }
                } catch (Exception exception) {
                    // Any lookup failure keeps the decoded bitmap shown, with the default
                    // directory and no base name.
                    exception.printStackTrace();
                }
            } catch (IOException exc) {
                // If opening or closing the stream fails, the view's bitmap is not changed by this
                // path.
                exc.printStackTrace();
            }
        }
        // Runs for every result, so the shutter and save buttons and the size icon always match
        // the current bitmap state.
        updateEffects();
    }

    /**
     * The camera is restarted only if one is open, so a loaded photo without a camera is left
     * alone.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.cameraView.camera != null) {
            this.cameraView.restartCamera();
        }
    }

    @Override
    protected void onPause() {
        this.cameraView.stopCamera();
        // The pause time is stored so that onResume can tell a short interruption from a new
        // start.
        getPreferences(MODE_PRIVATE).edit().putLong("starttime", System.currentTimeMillis()).apply();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera starts only while no photo is loaded, so returning to an edited photo does
        // not reopen the preview.
        if (this.cameraView.displayBitmap == null) {
            this.cameraView.startCamera();
        }
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        // 600000 ms is 10 minutes. A resume within 10 minutes of the last pause only refreshes the
        // time; a later one counts as a new start.
        if (System.currentTimeMillis() < preferences.getLong("starttime", 0) + 600000) {
            preferences.edit().putLong("starttime", System.currentTimeMillis()).apply();
        } else {
            preferences.edit().putLong("starttime", System.currentTimeMillis()).apply();
            // apply() updates the in-memory preferences at once, so the check below already sees
            // the incremented count. For example, a count of 2 becomes 3 and meets the threshold.
            preferences.edit().putLong("starts", preferences.getLong("starts", 0) + 1).apply();
            // The prompt needs: not rated, not "never", at least 3 starts, and 43200000 ms, which
            // is 12 hours, since the last prompt.
            if (!preferences.getBoolean("rated", false) && !preferences.getBoolean("ratenever", false) && preferences.getLong("starts", 0) >= 3 && System.currentTimeMillis() > preferences.getLong("ratetime", 0) + 43200000) {
                SharedPreferences preferences2 = getPreferences(MODE_PRIVATE);
                // The prompt time is stored before the dialog shows, so a dismissal by any button
                // still waits another 12 hours.
                preferences2.edit().putLong("ratetime", System.currentTimeMillis()).apply();
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.dlg_rate_title).setMessage(R.string.dlg_rate_message).setPositiveButton(R.string.dlg_rate_rate, new RateNowListener(this)).setNegativeButton(R.string.dlg_rate_later, new DismissListener(this)).setNeutralButton(R.string.dlg_rate_never, new RateNeverListener(this, preferences2));
                builder.show();
            }
        }
        if (this.cameraView.camera != null) {
            this.cameraView.restartCamera();
        }
    }
}
