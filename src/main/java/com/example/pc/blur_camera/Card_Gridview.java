/*
 * Lists the files in BlurActivity.savedImagesPath in a grid and opens Myimageview for the tapped
 * item, passing the position through SharedState.index. onCreate also sets up the global
 * universal-image-loader configuration and, when Splashscreen.sortedAds has more than 12 entries,
 * fills a top banner from entry 12 whose click opens that entry's URL. The grid is published
 * through Myimageview.gridView and withdrawn in onDestroy.
 */
package com.example.pc.blur_camera;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blurcamera.blurpicmakerselfiacamera.R;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.example.pc.blur_camera.shapes.GalleryAdapter;

import java.io.File;
import java.util.ArrayList;

public class Card_Gridview extends AppCompatActivity {
    /**
     * Static, so it keeps the last listing across instances. If the folder is not a directory, the
     * previous value is left unchanged.
     */
    static File[] imageFiles = null;
    TextView hintText;
    String appName;
    Toolbar toolbar;
    /**
     * Absolute paths in the order listFiles returns them, with no sorting. The list is filled
     * once, before the adapter is built.
     */
    ArrayList<String> imagePaths = new ArrayList();


    com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_grid);
        InterstitialAds.showFacebookAd(this);
        // The rating dialog is shown only when isCheckEnabled returns false.
        if (!PhotoEditorApplication.isCheckEnabled()) {
            InterstitialAds.showRatingDialog(this);
        }
        this.toolbar = findViewById(R.id.toolbar_gallery_grid);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setTitle("My Images");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();
        // Must run before the adapter is created below, which receives this same list.
        loadImagePaths();
        this.appName = getResources().getString(R.string.app_name);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Context context = getApplicationContext();
        com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(context);
        // Any of these calls only logs a warning about overlapping thread settings; nothing stops.
        // 3 is passed as the image loader's thread-count setting; with the settings below it goes
        // into the global loader once, by the init call below.
        configBuilder.threadPoolSize(3);
        // Keeps at most one decoded size per image URI in the memory cache.
        configBuilder.denyCacheImageMultipleSizesInMemory();
        // Disk-cache files are named by an MD5 hash of the image URI.
        com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator fileNameGenerator = new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator();
        configBuilder.diskCacheFileNameGenerator(fileNameGenerator);
        // LIFO runs the newest requests first, so cells currently on screen load before ones
        // already scrolled past.
        QueueProcessingType processingType = QueueProcessingType.LIFO;
        configBuilder.tasksProcessingOrder(processingType);
        imageLoader.init(configBuilder.build());
        this.hintText = findViewById(R.id.textView2);
        this.hintText.setVisibility(View.GONE);
        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder optionsBuilder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        optionsBuilder.showImageOnLoading(0);
        optionsBuilder.showImageForEmptyUri(-16711936);
        optionsBuilder.showImageOnFail(-16777216);
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.cacheOnDisk(true);
        // RGB_565 uses 2 bytes per pixel and no alpha, half of ARGB_8888.
        this.displayOptions = optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565).build();
        final GridView gridView = findViewById(R.id.gridView1);
        gridView.setAdapter(new GalleryAdapter(this, this.imagePaths));
        // Stored statically so Myimageview can use the same grid; onDestroy lets it go with this
        // screen.
        Myimageview.gridView = gridView;
        // The position travels through SharedState.index rather than the intent, so it is set
        // before the activity starts.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
               Intent intent = new Intent(Card_Gridview.this.getApplicationContext(), Myimageview.class);
                SharedState.index = position;
                Card_Gridview.this.startActivity(intent);
            }
        });

        // Any exception while building the banner is only printed, and the grid stays usable.
        try {
            // More than 12 entries are needed so that index 12, the thirteenth entry, exists.
            if (Splashscreen.sortedAds.size() > 12) {

                ImageView topadicon = findViewById(R.id.topadicon);
                LinearLayout linearadtop = findViewById(R.id.lineartopAd);
                linearadtop.setVisibility(View.VISIBLE);
                TextView topadname = findViewById(R.id.topadname);
                topadname.setVisibility(View.VISIBLE);
                // Selection is what lets a marquee-ellipsized TextView scroll.
                topadname.setSelected(true);
                TextView topadinstall = findViewById(R.id.topadsinstall);
                topadinstall.setVisibility(View.VISIBLE);
                setAlphaAnimation(topadinstall);

                // Sizes follow InterstitialAds.screenWidth. At 1080 the icon is 216x216, the
                // install label 270x135, and the name 540 wide.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topadicon.getLayoutParams();
                params.width = InterstitialAds.screenWidth / 5;
                params.height = InterstitialAds.screenWidth / 5;
                LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) topadinstall.getLayoutParams();
                params2.width = InterstitialAds.screenWidth / 4;
                params2.height = InterstitialAds.screenWidth / 8;
                LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) topadname.getLayoutParams();
                params3.width = InterstitialAds.screenWidth / 2;

                // Entry 12 supplies the icon file name under "name", the label under "appname" and
                // the link under "url".
                String imagePath = Splashscreen.sortedAds.get(12).get("name");
                try {

                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(Splashscreen.imageBaseUrl + imagePath, topadicon, Splashscreen.displayOptions, new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
                topadname.setText(Splashscreen.sortedAds.get(12).get("appname"));
                linearadtop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checked again at click time, so a list that is shorter by then does not
                        // throw.
                        if (Splashscreen.sortedAds.size() > 12) {

                            String url = Splashscreen.sortedAds.get(12).get("url");
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            // The page opens in a new task that is not kept in history.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                try {
                                    // Retries with a plain view intent without the extra flags; if
                                    // that also fails, only a stack trace is printed.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                } catch (ActivityNotFoundException retryException) {
                                    retryException.printStackTrace();
                                }
                            }
                        }
                    }
                });
            }
        }catch (Exception e)
        {e.printStackTrace();}

    }

    /**
     * Nothing is added if the path is not a directory or if listFiles returns null.
     */
    private void loadImagePaths() {
        File imagesDir = new File(BlurActivity.savedImagesPath);
        if (imagesDir.isDirectory()) {
            File[] imageFiles = imagesDir.listFiles();
            this.imageFiles = imageFiles;
            if (imageFiles != null) {
                for (File imageFile : imageFiles) {
                    this.imagePaths.add(imageFile.getAbsolutePath());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points at this screen's grid, so a grid published by a newer
        // instance is kept.
        if (Myimageview.gridView == findViewById(R.id.gridView1)) {
            Myimageview.gridView = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Pulses the view's alpha between 0.6 and 1.0 every 300 ms, reversing direction forever.
     */
    public void setAlphaAnimation(View view) {
        AlphaAnimation alpha = new AlphaAnimation(0.6f, 1.0f);
        alpha.setDuration(300);
        alpha.setRepeatCount(Animation.INFINITE);
        alpha.setRepeatMode(Animation.REVERSE);
        view.startAnimation(alpha);
    }
}
