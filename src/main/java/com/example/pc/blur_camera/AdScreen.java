/*
 * Full-screen activity that shows a grid of promoted apps built from Splashscreen.sortedAds and
 * opens an app's URL when its tile is tapped. onCreate records the screen size in InterstitialAds
 * before the grid is built, because every tile sizes itself from those static fields. setupGrid
 * copies each ad's fields into three parallel lists that the adapter and view holder read by
 * position. The yes button and a second back press within two seconds send message 111 to
 * Splashscreen.uiHandler and close the screen, while the no button just closes it.
 */
package com.example.pc.blur_camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blurcamera.blurpicmakerselfiacamera.R;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class AdScreen extends Activity implements View.OnClickListener {
    TextView yesButton;
    TextView noButton;
    /**
     * Parallel lists filled together in setupGrid, so index i in names, appNames and urls always
     * describes the same ad; names holds the image file part that is appended to the image base
     * URL.
     */
    ArrayList<String> names = new ArrayList<>();
    ArrayList<String> appNames = new ArrayList<>();
    ArrayList<String> urls = new ArrayList<>();
    private String categoryUrl = "http://www.adserver.example/Adminpanel/CategoryJson.php?category";
    private String productUrl = "http://www.adserver.example/Adminpanel/CategoryJson.php?product&id=";
    private String imageBaseUrl = "http://www.adserver.example/Adminpanel/image/";
    private String adzUrl = "http://www.adserver.example/Adminpanel/CategoryJson.php?adz";
    private String playStoreUrl = "https://play.google.com/store/apps/details?id=";
    private int spanCount = 3;
    /**
     * Armed by the first back press and cleared 2000 ms later by a posted Runnable.
     */
    boolean backPressedOnce = false;
    CardView trendingCard;
    String categoryKey = "category";
    String categoryIdKey = "categoryid";
    int defaultCount = 11;

    @Override
    public void onBackPressed() {
        // Only a second back press while the flag is still set closes the screen; the first one
        // only shows the toast and arms the flag.
        if (backPressedOnce) {
            finishWithResult();
            super.onBackPressed();
        } else {
            backPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }
    }

    /**
     * When uiHandler is null nothing is sent and the activity is not finished here; onBackPressed
     * still closes it through super, but the yes button then does nothing.
     */
    private void finishWithResult() {
        if (Splashscreen.uiHandler != null) {
            Message message = new Message();
            message.what = 111;
            Splashscreen.uiHandler.sendMessage(message);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, since Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager
                .LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.adscreen);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Stored statically because AdViewHolder reads these to size each tile, so they must be
        // set before setupGrid creates any holder.
        InterstitialAds.screenWidth = metrics.widthPixels;
        InterstitialAds.screenHeight = metrics.heightPixels;
        yesButton = (TextView) this.findViewById(R.id.yes);
        noButton = (TextView) this.findViewById(R.id.no);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        trendingCard = (CardView) findViewById(R.id.card_view_ads_item_trending);
        setupGrid();
    }

    private void setupGrid() {
        try {
            // Any exception, such as a null sortedAds, is only logged, which leaves the grid
            // without an adapter; a failure partway through can leave the lists partly filled.
            for (int count = 0; count < Splashscreen.sortedAds.size(); count++) {
                appNames.add(Splashscreen.sortedAds.get(count).get("appname"));
                names.add(Splashscreen.sortedAds.get(count).get("name"));
                urls.add(Splashscreen.sortedAds.get(count).get("url"));
            }
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyler_grid_ads);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(gridLayoutManager);
            // The item count comes from names, while binding also indexes appNames and urls, so
            // all three lists must stay the same length.
            AdGridAdapter adapter = new AdGridAdapter(this, names);
            recyclerView.setAdapter(adapter);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {

        // The two checks are independent, and a click on any other view does nothing.
        if (view == yesButton) {
            finishWithResult();
        }
        if (view == noButton) {
            finish();
        }
    }

    public final class AdViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Label showing the app name.
         */
        TextView appName;
        /**
         * App image.
         */
        ImageView image;
        /**
         * Card view holding the item.
         */
        CardView card;

        public AdViewHolder(View view) {
            super(view);
            /**
             * Listen for click.
             */
            view.setOnClickListener(this);
            image = (ImageView) view.findViewById(R.id.android_gridview_image_ads);
            appName = (TextView) view.findViewById(R.id.appname_gridview_ads);
            card = (CardView) view.findViewById(R.id.card_view_ads_item);
            final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) card.getLayoutParams();
            // With a screen 1080 px wide, the card is 308 px wide and 322 px tall, and the image
            // is 180 by 180 px.
            layoutParams.width = (int) (InterstitialAds.screenWidth / 3.5);
            layoutParams.height = (int) (InterstitialAds.screenWidth / 3.35);
            final LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) image.getLayoutParams();
            imageParams.height = InterstitialAds.screenWidth / 6;
            imageParams.width = InterstitialAds.screenWidth / 6;
        }

        @Override
        public void onClick(View view) {
            final int position = getAdapterPosition();
            String url = urls.get(position);
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Opens the target in its own document task and keeps it out of the history stack.
            intent.addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                try {
                    // The retry uses a plain ACTION_VIEW intent without the extra flags, and a
                    // second failure is only logged.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException retryException) {
                    retryException.printStackTrace();
                }
            }

        }
    }

    /**
     * Custom grid adapter.
     */
    public final class AdGridAdapter extends RecyclerView.Adapter {
        private Context context;
        ArrayList<String> items = new ArrayList<>();

        public AdGridAdapter(Context context, ArrayList<String> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.gridview_item_ads, null);
            return new AdViewHolder(view);

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int p) {
            AdViewHolder viewHolder = (AdViewHolder) holder;
            viewHolder.appName.setText(appNames.get(p));
            // The image address is Splashscreen.imageBaseUrl followed by this ad's name entry,
            // loaded with the shared display options; the empty listener adds no behaviour.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(Splashscreen.imageBaseUrl + names.get(p), viewHolder.image, Splashscreen.displayOptions,
                    new SimpleImageLoadingListener() {
                    });
        }
    }
}
