/*
 * Shows a full-screen start screen with a start button leading to MainActivity, a button opening
 * the developer's store page, and a grid of promoted apps fetched as JSON. onCreate sets up ads,
 * the image loader and its shared display options. If a network is active, it queues a Volley
 * request whose callback drops this app and already-installed apps, splits the rest by icontype
 * into two lists, orders each by uid and then calls setupGrid. setupGrid copies the sorted first
 * list into three parallel static lists that AdAdapter and AdViewHolder read by position, and
 * features the eighth entry as a top app. Back press opens AdScreen when online, or an exit dialog
 * otherwise.
 */
package com.example.pc.blur_camera;

import a.a.a.a.c;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.Response;
import com.blurcamera.blurpicmakerselfiacamera.R;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.content.ContentValues.TAG;

public class Splashscreen extends Activity implements View.OnClickListener
{
    LinearLayout pipLayout , collageLayout , editLayout , myCreationLayout,artEffectLayout;
    Button startButton,moreAppsButton;
    /**
     * Static and assigned in onCreate, so it is null until this screen has been created once; a
     * message whose what is 111 finishes this activity.
     */
    public static Handler uiHandler;
    com.nostra13.universalimageloader.core.ImageLoader imageLoader ;
    /**
     * Built once in onCreate and used for every icon load, both in the grid adapter and for the
     * top app.
     */
    public static com.nostra13.universalimageloader.core.DisplayImageOptions  displayOptions;
    public static Bitmap   pickedBitmap;

    /**
     * Uids of icontype 1 entries in arrival order; sorted after parsing and then used to order
     * sortedAds.
     */
    ArrayList<Integer> sortedType1Uids = new ArrayList<Integer>();
    /**
     * Icontype 1 entries ordered by ascending uid, the source of the grid and the top app. It is
     * assigned at the end of onCreate; Volley posts the response callback that fills it to the
     * main thread, so the callback runs only after onCreate returns.
     */
    public static ArrayList<HashMap<String, String>> sortedAds ;
    public static ArrayList<HashMap<String, String>> type1Ads ;

    JSONArray  	productsArray = null;

    public static boolean photoPicked = false;

    public static String pickedPath = "";

    /**
     * Icon URLs are this base followed by an entry's name field, e.g. a name of "x.png" loads
     * imageBaseUrl + "x.png".
     */
    public static String  imageBaseUrl = "http://promo.example/photographyadds/image/";
    public static String productsUrl = "http://promo.example/photographyadds/get_all_products.php";

    /**
     * Set true when any non-icontype-1 entry has uid 100; nothing in this class sets it back to
     * false.
     */
    public static boolean hasSpecialApp = false;

    /**
     * Entries whose icontype is not 1, ordered by ascending uid the same way sortedAds is.
     */
    public static ArrayList<HashMap<String, String>> sortedType2Ads = new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String, String>> type2Ads = new ArrayList<HashMap<String, String>>();
    ArrayList<Integer> type2Uids = new ArrayList<Integer>();


    /**
     * adNames, adAppNames and adUrls are parallel: index i in each describes the same sortedAds
     * entry, so a grid position indexes all three.
     */
    public static ArrayList<String> adNames = new ArrayList<String>();
    public static ArrayList<String> adAppNames = new ArrayList<String>();
    public static ArrayList<String> adUrls = new ArrayList<String>();

    private String categoryUrl = "http://www.catalog.example/Adminpanel/CategoryJson.php?category";
    private String productUrl = "http://www.catalog.example/Adminpanel/CategoryJson.php?product&id=";
    private String adImageUrl = "http://www.catalog.example/Adminpanel/image/";
    private String adzUrl = "http://www.catalog.example/Adminpanel/CategoryJson.php?adz";
    private String playStoreUrl = "https://play.google.com/store/apps/details?id=";

    private int gridColumns = 3;
    int bannerLimit = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before setContentView, which throws otherwise, so this
        // comes first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);
        c.a(this, new com.crashlytics.android.a_2());

        pipLayout = (LinearLayout) findViewById(R.id.pip);
        artEffectLayout = (LinearLayout) findViewById(R.id.ArtEffect);
        collageLayout = (LinearLayout) findViewById(R.id.collage);
        editLayout = (LinearLayout) findViewById(R.id.edit);
        myCreationLayout = (LinearLayout) findViewById(R.id.mycreation);
        startButton = (Button) findViewById(R.id.start);
        moreAppsButton = (Button) findViewById(R.id.MOREAPPS);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(Splashscreen.this,MainActivity.class);
                startActivity(i);
            }
        });
        moreAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/developer?id="+getResources().getString(R.string.developerName)));
                startActivity(i);
            }
        });

        pipLayout.setOnClickListener(this);
        collageLayout.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        myCreationLayout.setOnClickListener(this);
        artEffectLayout.setOnClickListener(this);



        // A Handler created without a looper binds to the current, main thread; returning false
        // only lets Handler's own default handling run after the callback.
        uiHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 111:
                        finish();
                        break;
                }
                return false;
            }
        });

        InterstitialAds.loadInterstitial(this);
        InterstitialAds.loadFacebookAd(this);
        InterstitialAds.showFacebookAd(this);


        // Creates a folder named after the app at the root of external storage; the result of
        // mkdirs is not checked.
        String foldername = getResources().getString(R.string.app_name);
        File direct = new File(Environment.getExternalStorageDirectory() + "/"+foldername + "");
        if (!direct.exists()) {
            direct.mkdirs();
        }

        // The loader singleton must be initialised before any displayImage call, which happens in
        // setupGrid and the adapter.
        imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        ImageLoaderConfiguration  config = new ImageLoaderConfiguration.Builder(this).build();
        imageLoader.init(config);


        // The app icon stands in while loading, on failure and for an empty URI; images are cached
        // in memory and on disk so rebinding a grid cell does not refetch.
        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder b = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        b.showImageForEmptyUri(R.drawable.appicon);
        b.showImageOnFail(R.drawable.appicon);
        b.showImageOnLoading(R.drawable.appicon);
        b.cacheInMemory(true);
        b.cacheOnDisk(true);
        displayOptions = b.build();


        // Screen size goes into InterstitialAds statics that size the top app views and the grid
        // cards, so it must be set before setupGrid runs.
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        InterstitialAds.screenWidth = displayMetrics.widthPixels;
        InterstitialAds.screenHeight = displayMetrics.heightPixels;


        // Clears every notification this app has posted whenever the start screen is created.
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancelAll();

        // Without a network no request is sent, setupGrid never runs, and the grid and top app
        // stay empty.
        if(isNetworkConnected())
        {
            StringRequest jsonRequest = new StringRequest(productsUrl, new Response.Listener<String>(){
                @Override
                public void onResponse(String json) {
                    StringUtil.append2(">>json = " + json);

                    try {
                        // Parsing the json response
                        JSONObject jsonResponse = new JSONObject(json);

                        // A missing "products" key throws JSONException, which is caught below;
                        // setupGrid still runs with the lists just cleared.
                        productsArray = jsonResponse.getJSONArray("products");

                        // Every list is cleared before refilling, so each response rebuilds them
                        // from scratch rather than appending to earlier results.
                        type1Ads.clear();

                        sortedType1Uids.clear();


                        type2Ads.clear();

                        type2Uids.clear();


                        sortedType2Ads.clear();

                        sortedAds.clear();


                        // An entry is skipped when its url contains this app's package name, or
                        // when the url's id query parameter names a package installed on the
                        // device.
                        for (int i = 0; i < productsArray.length(); i++)
                        {
                            boolean sameApp = false;

                            JSONObject jobj = productsArray.getJSONObject(i);
                            if (jobj.getString("url").contains(getPackageName())) {
                                sameApp = true;
                            }

                            // Installed apps are skipped; only checked when the url is not this app's own
                            if (!sameApp) {
                                // The package is the url's id parameter, as in a store link.
                                String appPackage = Uri.parse(jobj.getString("url")).getQueryParameter("id");
                                if (appPackage != null && isPackageInstalled(appPackage)) {
                                    sameApp = true;
                                }
                            }

                            if (sameApp)
                                continue;

                            // A missing key throws JSONException and ends the loop. sortedAds was
                            // cleared and is only filled after the loop, so the grid then shows
                            // nothing.
                            String uid = jobj.getString("uid");
                            String name = jobj.getString("name");
                            String url = jobj.getString("url");
                            String appName = jobj.getString("appname");
                            String icon = jobj.getString("icontype");

                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("uid", uid);
                            map.put("name", name);
                            map.put("url", url);
                            map.put("appname", appName);
                            map.put("icon", icon);

                            // Icontype 1 entries feed the grid; every other icontype value goes to
                            // the second list.
                            if(Integer.parseInt(icon) == 1)
                            {
                                type1Ads.add(map);
                                sortedType1Uids.add(Integer.parseInt(uid));
                            }
                            else
                            {

                                if(Integer.parseInt(uid) == 100)
                                    hasSpecialApp = true;
                                type2Ads.add(map);
                                type2Uids.add(Integer.parseInt(uid));
                            }

                        }
                        // Orders by uid: for each sorted uid, every entry with that uid is
                        // appended. For example, uids 5, 2, 9 give the order 2, 5, 9. If two
                        // entries share uid 4, that uid appears twice in the sorted list, and each
                        // pass appends both, so each entry lands in sortedAds twice.
                        Collections.sort(sortedType1Uids);

                        for(int i=0; i<sortedType1Uids.size(); i++)
                            for(int j=0; j<type1Ads.size(); j++)
                                if (sortedType1Uids.get(i) == Integer.parseInt(type1Ads.get(j).get("uid")))
                                    sortedAds.add(type1Ads.get(j));

                        // The same uid ordering, applied to the non-icontype-1 entries to fill
                        // sortedType2Ads.
                        Collections.sort(type2Uids);

                        for(int i=0; i<type2Uids.size(); i++)
                            for(int j=0; j<type2Ads.size(); j++)
                                if (type2Uids.get(i) == Integer.parseInt(type2Ads.get(j).get("uid")))
                                    sortedType2Ads.add(type2Ads.get(j));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    // Runs after both successful and failed parsing, so the grid reflects whatever
                    // sortedAds holds at this point.
                    setupGrid();

                }
            },

                    new Response.ErrorListener() {
                        public void onErrorResponse(com.android.volley.VolleyError error) {}
                    });

            // Adding request to request queue
            Volley.newRequestQueue(this).add(jsonRequest);
        }

        sortedAds = new ArrayList<HashMap<String, String>>();
        type1Ads = new ArrayList<HashMap<String, String>>();
        printHashKey2();



    }
    /**
     * Computes a SHA digest of each signing certificate and Base64-encodes it with default flags;
     * the encoded string is kept only in a local, and any failure is logged under TAG.
     */
    private void printHashKey2() {
        try {
            PackageInfo info = getPackageManager()
                    .getPackageInfo(getPackageName(),
                            PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String something = new String(Base64.encode(
                        md.digest(), 0));
            }
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "printHashKey()", e);
        } catch (Exception e) {
            Log.e(TAG, "printHashKey()", e);
        }
    }

    /**
     * Fills the parallel lists from sortedAds, attaches the adapter to the grid and, when there
     * are enough entries, fills the top app row. Any exception is printed and leaves the screen
     * partly set up.
     */
    void setupGrid()
    {
        // Clearing all three together keeps them the same length and aligned by index.
        adAppNames.clear();
        adNames.clear();
        adUrls.clear();

        try
        {
            for(int i=0; i<sortedAds.size(); i++)
            {
                adAppNames.add(sortedAds.get(i).get("appname"));
                adNames.add(sortedAds.get(i).get("name"));
                adUrls.add(sortedAds.get(i).get("url"));
            }

            StringUtil.append2("AllAppNameUrlsList = " + adAppNames);
            // The grid has three columns, matching card widths of about a third of the screen.
            GridLayoutManager layoutManager = new GridLayoutManager(Splashscreen.this, 3);

            RecyclerView recyclerView = (RecyclerView)findViewById(R.id.recyler_grid_ads);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setNestedScrollingEnabled(false);

            // Create an adapter for the RecyclerView, and pass it the ArrayList to use as a data source
            AdAdapter adAdapter = new AdAdapter(Splashscreen.this, adNames);
            // Connect the adapter with the RecyclerView
            recyclerView.setAdapter(adAdapter);




            //---------------------------- setting top app -----------------------------------
            try {
                // The top app is sortedAds index 7, so at least eight entries are needed. With
                // exactly eight entries, the last one is featured.
                if(sortedAds.size() >7)
                {
                    ImageView ic = (ImageView)findViewById(R.id.topadicon);
                    LinearLayout layout = (LinearLayout)findViewById(R.id.lineartopAd);
                    layout.setVisibility(View.VISIBLE);

                    TextView topAdText = (TextView) findViewById(R.id.topadname);
                    topAdText.setVisibility(View.VISIBLE);
                    // A TextView must be selected for marquee ellipsizing to scroll its text.
                    topAdText.setSelected(true);
                    TextView topAdInstalTxt = (TextView) findViewById(R.id.topadsinstall);
                    topAdInstalTxt.setVisibility(View.VISIBLE);
                    setAlphaAnimation(topAdInstalTxt);

                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)ic.getLayoutParams();
                    // With a 1080 px wide screen, the icon is 216 by 216, the install label 270 by
                    // 135, and the name 540 wide.
                    lp.width = InterstitialAds.screenWidth/5;
                    lp.height = InterstitialAds.screenWidth /5;


                    LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams)topAdInstalTxt.getLayoutParams();
                    lp2.width = InterstitialAds.screenWidth /4;
                    lp2.height = InterstitialAds.screenWidth /8;

                    LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams)topAdText.getLayoutParams();
                    lp3.width = InterstitialAds.screenWidth /2;


                    final String imageName = sortedAds.get(7).get("name");

                    try {
                        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageBaseUrl + imageName, ic, displayOptions,
                                new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
                                });
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }

                    topAdText.setText(sortedAds.get(7).get("appname"));


                    layout.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View arg0)
                        {
                            // The size is checked again when clicked, because the listener reads
                            // the static list at that moment rather than a captured copy.
                            if(sortedAds.size() >7)
                            {
                                String url1 = sortedAds.get(7).get("url");
                                Uri marketUri = Uri.parse(url1);
                                Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                                // NO_HISTORY keeps the opened store page off the back stack;
                                // NEW_DOCUMENT with MULTIPLE_TASK opens it in its own task.
                                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                try
                                {
                                    Splashscreen.this.startActivity(marketIntent);
                                }
                                catch (ActivityNotFoundException e) {
                                    // Retries the same URL without the flags; a second failure is
                                    // only printed, so a click with no handler does nothing.
                                    try {
                                        Splashscreen.this.startActivity(new Intent(Intent.ACTION_VIEW,
                                                android.net.Uri.parse(url1)));
                                    } catch (ActivityNotFoundException retryException) {
                                        retryException.printStackTrace();
                                    }
                                }
                            }
                        }
                    });
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Fades the view between 60% and full opacity, reversing every 300 ms, without end.
     */
    public void setAlphaAnimation(View view) {
        AlphaAnimation fadeAnimation = new AlphaAnimation(0.6f, 1.0f);
        fadeAnimation.setDuration(300);
        fadeAnimation.setRepeatCount(Animation.INFINITE);
        fadeAnimation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(fadeAnimation);
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed; that
     * exception is the only signal for false.
     */
    final boolean isPackageInstalled(String packagename) {
        boolean installed = false;
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }


    /**
     * Holds one grid cell and opens that cell's store URL when tapped; each cell is sized from the
     * stored screen width.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        ImageView thumbnail;
        TextView appNameText;
        CardView cardView;

        public AdViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);

            thumbnail = (ImageView) view.findViewById(R.id.android_gridview_image_ads);
            appNameText = (TextView) view.findViewById(R.id.appname_gridview_ads);
            cardView = (CardView)view.findViewById(R.id.card_view_ads_item);

            // The cast requires the card's parent in the item layout to be a FrameLayout. At 1080
            // px wide, the card is 308 by 322 and the thumbnail is 180 square.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)cardView.getLayoutParams();
            lp.width = (int)((InterstitialAds.screenWidth/3.5));
            lp.height = (int)((InterstitialAds.screenWidth /3.35));

            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams)thumbnail.getLayoutParams();
            lp2.width = InterstitialAds.screenWidth /6;
            lp2.height = InterstitialAds.screenWidth /6;

        }

        @Override
        public void onClick(View v)
        {
            int positon = getAdapterPosition();
            // The adapter position indexes adUrls, which stays aligned with the names bound at
            // that position.
            final String url = adUrls.get(positon);  // click this url
            Uri marketUri = Uri.parse(url);
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

            try {
                Splashscreen.this.startActivity(marketIntent);
            } catch (ActivityNotFoundException e) {
                try {
                    // Same fallback as the top app: one retry without flags, with a second failure
                    // only printed.
                    Splashscreen.this.startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)));
                } catch (ActivityNotFoundException retryException) {
                    retryException.printStackTrace();
                }
            }

        }
    }
    /**
     * RecyclerView adapter for the grid of advertised apps.
     */

    public class AdAdapter extends RecyclerView.Adapter {

        /**
         * Holds the same list object passed in, adNames, so the count follows later changes to it.
         */
        ArrayList<String> appNames = new ArrayList<String>();
        private Context context;

        /**
         * Constructor for the adapter that initializes the ArrayList and context
         * @param context
         * @param appNames
         */
        public AdAdapter(Context context, ArrayList<String> appNames)
        {
            this.context = context;
            this.appNames = appNames;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {

            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            // Inflating with a null parent drops the item root's layout attributes, so the layout
            // manager supplies default layout params.
            View v = layoutInflater.inflate(R.layout.gridview_item_ads, null);

            AdViewHolder viewHolder = new AdViewHolder(v);
            return viewHolder;

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            // Set the data in the views
            AdViewHolder adViewHolder = (AdViewHolder) holder;

            // The label comes from adAppNames and the image from adNames at the same position; the
            // image URL is imageBaseUrl plus that name.
            adViewHolder.appNameText.setText(adAppNames.get(position));


            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageBaseUrl + adNames.get(position), adViewHolder.thumbnail, displayOptions,
                    new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener()
                    {
                    });

        }

        @Override
        public int getItemCount()
        {
            return appNames.size();
        }


    }

    /**
     * True only when an active network exists and reports itself connected; false when there is no
     * active network.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    @Override
    public void onBackPressed() {
        // When online, AdScreen is started and this activity is not finished here.
        if(isNetworkConnected()){
            Intent intent = new Intent(this,AdScreen.class);
            startActivity(intent);
        }
        else{
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            String foldername = getResources().getString(R.string.app_name);
            // The second setMessage replaces the first, so the dialog asks about rating before
            // exit.
            dialog.setTitle("Exit?").setMessage("Do you want to Exit?").setMessage("Rate "+ foldername + " before Exit?").setPositiveButton("Rate Us", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Tries the market: scheme first, then falls back to the web store page when
                    // no app handles it.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, uri);
                    playStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                    try {
                        Splashscreen.this.startActivity(playStoreIntent);
                    } catch (ActivityNotFoundException e) {
                        Splashscreen.this.startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                    dialog.dismiss();
                }
            });
            dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            dialog.setNeutralButton("Exit", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    finish();
                }
            });
            AlertDialog alert = dialog.create();
            // Not cancelable, so back or an outside tap cannot dismiss it; one of the three
            // buttons must be chosen.
            alert.setCancelable(false);
            alert.show();
        }
    }

    @Override
    public void onClick(View v )
    {

    }
    @Override
    protected void onResume()
    {
        super.onResume();
        // Resetting the counter to 0 before showing means later resumes show nothing until the
        // counter is set to 1 again.
        if(InterstitialAds.loadCount == 1){
            InterstitialAds.loadCount = 0;
            InterstitialAds.showFacebookAd(this);
        }

    }

}
