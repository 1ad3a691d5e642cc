/*
 * Builds the home screen: a two-column grid of four titled category cards that open BlurActivity,
 * ShapeBlurActivity, Camera_Activity and Card_Gridview, with ads around them. onCreate shows an
 * interstitial, loads a banner only when a network is up, creates the saved-images folder if
 * needed, and then fills the grid through the inner CategoryAdapter. When Splashscreen holds a
 * list of promoted apps, one is picked and shown in an ad frame; tapping the frame or its button
 * opens that app's link. Other screens set the static resumeFlag so that onResume shows one more
 * interstitial when the user comes back here.
 */
package com.example.pc.blur_camera;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blurcamera.blurpicmakerselfiacamera.R;
import com.example.pc.blur_camera.model.CategoryItem;
import com.example.pc.blur_camera.gesture.PermissionHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MainActivity extends AppCompatActivity {

    private ArrayList<CategoryItem> categories = new ArrayList<>();
    private AdView bannerAdView;
    LinearLayout bannerLayout;
    int adIndex;
    public static int pageCounter = 0, resumeFlag = 0;
    /**
     * Holds the last created instance until it is destroyed.
     */
    private static Context activityContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // An interstitial is requested on every creation of this screen, before the layout views
        // are looked up.
        InterstitialAds.showFacebookAd(MainActivity.this);
        bannerLayout = (LinearLayout)findViewById(R.id.banner_layout);
        bannerAdView = (AdView)findViewById(R.id.banner_AdView);
        boolean isConnected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null test comes
        // first; the banner stays hidden and unloaded when offline.
        isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        if(isConnected == true){
            bannerLayout.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAdView.loadAd(adRequest);
        }
        activityContext = this;
        // File.mkdir creates only the last folder of the path, so the parent of
        // BlurActivity.savedImagesPath must already exist; the result is not checked.
        File file =new File(BlurActivity.savedImagesPath);
        if (!file.exists()){
            file.mkdir();
        }

        // The order of these titles fixes their positions 0 to 3, and the adapter picks each
        // card's colour and target screen by that position.
        categories.add(createCategory("BLUR"));
        categories.add(createCategory("SHAPE BLUR"));
        categories.add(createCategory("CAMERA LIVE"));
        categories.add(createCategory("MY IMAGES"));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        CategoryAdapter catAdapter = new CategoryAdapter(MainActivity.this, categories);
        GridLayoutManager layoutManager = new GridLayoutManager(MainActivity.this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Only a null item would take both columns. All four items here are non-null, so
                // each takes one of the two and the grid is 2 by 2.
                return categories.get(position) != null ? 1 : 2;
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(catAdapter);

        int numOfApps = Splashscreen.adAppNames.size();
        // With no promoted apps the ad frame keeps its layout visibility and gets no listeners.
        if(numOfApps > 0){
            adIndex = numOfApps;
            adIndex-=1;
            if(numOfApps > 3){
                adIndex = 3;
            }else{
                adIndex = numOfApps - 1;
            }
            ImageView adImage = (ImageView)findViewById(R.id.adimage);
            FrameLayout adFrame = (FrameLayout)findViewById(R.id.adframe);
            adFrame.setVisibility(View.VISIBLE);
            final TextView adAppName = (TextView)findViewById(R.id.adappname);
            adAppName.setVisibility(View.VISIBLE);
            adAppName.setSelected(true);
            Button adButton = (Button)findViewById(R.id.adbtn);
            LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) adImage.getLayoutParams();
            // 300 px on a 720 x 1280 screen, scaled to this one; the multiply runs first so a
            // narrower screen does not give 0. For example, 540 * 300 / 720 = 225.
            imageParams.width = InterstitialAds.screenWidth * 300 / 720;
            // The height scales against 1280 in the same way. For example, 960 * 300 / 1280 = 225.
            imageParams.height = InterstitialAds.screenHeight * 300 / 1280 ;
            try {
                // The image loader call runs inside try, so a short adNames list or a failed load
                // call is printed and the name and listeners below are still set.
                final String currentImage = Splashscreen.adNames.get(adIndex);
                String imagePath = Splashscreen.imageBaseUrl+currentImage;
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imagePath, adImage, Splashscreen.displayOptions, new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {

                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            // adAppNames, adNames and adUrls are read at the same adIndex, so the three lists must
            // stay in step.
            adAppName.setText(Splashscreen.adAppNames.get(adIndex));
            adFrame.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // adIndex is read when the tap happens, not when the listener was made.
                    String url = Splashscreen.adUrls.get(adIndex);
                    Uri uri = Uri.parse(url);
                    Intent intent;
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    // The retry drops the flags. If no activity handles the URL at all, the second
                    // call also throws, and the tap does nothing.
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException exception) {
                        Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        try {
                            startActivity(intent1);
                        } catch (ActivityNotFoundException retryException) {
                            retryException.printStackTrace();
                        }
                    }

                }
            });

            // The button opens the same link as the frame, with the same one retry without flags.
            adButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String url = Splashscreen.adUrls.get(adIndex);
                    Uri uri = Uri.parse(url);
                    Intent intent;
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException exception) {
                        Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        try {
                            startActivity(intent1);
                        } catch (ActivityNotFoundException retryException) {
                            retryException.printStackTrace();
                        }
                    }

                }
            });
            // The ad image gets the bounce animation once, each time this screen is created.
            didTapButton(adImage);
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Request code 123 is matched, but a granted result leads to no action here.
            case 123: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        // The static field is cleared only when it still points to this instance, so a newer
        // instance that has already stored itself is not dropped.
        if (activityContext == this) {
            activityContext = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the ad is shown, so each time another screen sets it there is
        // exactly one extra interstitial.
        if(resumeFlag==1) {
            resumeFlag =0;
            InterstitialAds.showFacebookAd(MainActivity.this);


        }
    }

    private static CategoryItem createCategory(String text) {
        CategoryItem cat = new CategoryItem();
        cat.title = text;
        return cat;
    }

    /**
     * The adapter is an inner class so that its click listeners can start screens through
     * MainActivity.this.
     */
    final class CategoryAdapter extends RecyclerView.Adapter {
        private Typeface typeface;
        private Context context;
        private List<CategoryItem> items;

        CategoryAdapter(Context context, List<CategoryItem> items) {
            this.items = items;
            this.context = context;
            // The font asset is loaded once here and reused by every bind, not read again for each
            // card.
            typeface = Typeface.createFromAsset(context.getAssets(), "font/QanelasSoftDEMO-ExtraBold.otf");
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_page, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            CategoryViewHolder holder1 = (CategoryViewHolder) holder;

            holder1.titleView.setText(items.get(position).title);
            holder1.titleView.setTypeface(typeface);
            // Only positions 0 to 3 get a colour; any later position would keep whatever colour
            // its recycled card had.
            if (position == 0) {
                holder1.cardView.setBackgroundColor(Color.parseColor("#CE1E71"));
            } else if (position == 1) {
                holder1.cardView.setBackgroundColor(Color.parseColor("#6134B5"));
            } else if (position == 2) {
                holder1.cardView.setBackgroundColor(Color.parseColor("#0086FF"));
            } else if (position == 3) {
                holder1.cardView.setBackgroundColor(Color.parseColor("#6DB746"));
            }



            holder1.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is final and taken in by the listener, so each card opens the
                    // screen for the slot it was bound to. Cards 0 and 1 open only when
                    // PermissionHelper.hasStoragePermission returns true; cards 2 and 3 are not
                    // checked.
                    if (position == 0) {
                        if (PermissionHelper.hasStoragePermission(MainActivity.this)) {
                            Intent i = new Intent(MainActivity.this, BlurActivity.class);
                            MainActivity.this.startActivity(i);
                        }

                    } else if (position == 1) {
                        if (PermissionHelper.hasStoragePermission(MainActivity.this)) {
                            Intent i = new Intent(MainActivity.this, ShapeBlurActivity.class);
                            MainActivity.this.startActivity(i);
                        }

                    } else if (position == 2) {
                        Intent i= new Intent(MainActivity.this,Camera_Activity.class);
                        MainActivity.this.startActivity(i);
                    }
                    else if(position==3){
                        Intent i= new Intent(MainActivity.this,Card_Gridview.class);
                        MainActivity.this.startActivity(i);
                    }


                }
            });

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        final class CategoryViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            ImageView bankImage;

            CardView cardView;

            CategoryViewHolder(View v1) {
                super(v1);
                titleView = (TextView) v1.findViewById(R.id.txttitle);

                cardView = (CardView) v1.findViewById(R.id.cardview);
                bankImage = (ImageView) v1.findViewById(R.id.imgbank);

                // A marquee scrolls only while the text view is selected and on a single line, so
                // both are set along with the ellipsize mode.
                titleView.setSelected(true);
                titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                titleView.setSingleLine(true);

            }
        }


    }

    public void didTapButton(View button) {
        // The bounce animation's own timing curve is replaced by the interpolator below.
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);

        // Use a damped oscillation interpolator with damping 0.2 and frequency 20
        DampedOscillationInterpolator interpolator = new DampedOscillationInterpolator();
        myAnim.setInterpolator(interpolator);

        button.startAnimation(myAnim);
    }

    /**
     * The curve gives 1 - e^(-t / DampingRatio) * cos(AngularFrequency * t). It starts at 0 for t
     * = 0 and swings past 1 a few times before it settles. With 0.2 and 20, t = 1 gives about 1 -
     * 0.0067 * 0.408 ≈ 0.997.
     */
    final class DampedOscillationInterpolator implements Interpolator {
        private double DampingRatio = 1;
        private double AngularFrequency;

        // y = -e ^ (-t / DampingRatio) * cos( AngularFrequency * t) + 1
        DampedOscillationInterpolator(){
            // The constructor overwrites the field's starting value of 1, so 0.2 is the damping
            // actually used.
            this.DampingRatio = 0.2;
            this.AngularFrequency = 20;
        }

        public float getInterpolation(float input) {
            return (float)(-1 * Math.pow(Math.E, -input/ DampingRatio) * Math.cos(AngularFrequency * input) + 1);
        }
    }
}
