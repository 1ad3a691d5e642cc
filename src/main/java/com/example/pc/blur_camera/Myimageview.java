/*
 * Shows saved images full screen in a ViewPager, one page per file in Card_Gridview.imageFiles,
 * opening at SharedState.index. All bitmaps are decoded in onCreate and wrapped in ImageViews that
 * ImageListAdapter hands to the pager. The page listener rebinds delete and share to the file of
 * whichever page is showing. A confirmed delete removes the file and its media-store row, then
 * reopens Card_Gridview. It also sets MainActivity.resumeFlag so the home screen shows an ad on
 * return, and it shows a promoted-app strip when Splashscreen.sortedAds has an entry at index 13.
 */
package com.example.pc.blur_camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blurcamera.blurpicmakerselfiacamera.R;
import com.example.pc.blur_camera.shapes.GalleryAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Myimageview extends Activity {

    ImageView imageView;
    List<ImageView> imageViews ;
    public static GridView gridView;
    ViewPager viewPager;
    String appName;
    Context context;

    ImageView shareIcon;

    ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display_image);
        Random random = new Random();
        int nextInt = random.nextInt(3);
        // nextInt(3) gives 0, 1 or 2, so an interstitial opens about one time in three.
        if (nextInt == 1) {
            InterstitialAds.showFacebookAd(Myimageview.this);
        }
        // This tells MainActivity.onResume to show one interstitial when the user gets back to it.
        MainActivity.resumeFlag = 1;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context=this;
        GalleryAdapter adapter = new GalleryAdapter(context);
        imageViews = new ArrayList<ImageView>();


        // Decodes every image up front, sampled down to about the screen's size, so a folder of
        // camera photos fits in memory. Card_Gridview.imageFiles must hold at least
        // adapter.getCount() entries.
        for (int i = 0; i < adapter.getCount(); i++) {
            imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageViews.add(imageView);

            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass fills only outWidth and outHeight; it decodes no pixels and returns
            // no bitmap.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(Card_Gridview.imageFiles[i].toString(), options);
            // Integer division of the image size by the screen size, taking the larger ratio and
            // never less than 1. For example, a 4000×3000 photo on a 1080×1920 screen gives max(3,
            // 1) = 3; an image smaller than the screen gives 0 and 0, which becomes 1.
            options.inSampleSize = Math.max(1, Math.max(options.outWidth / getResources().getDisplayMetrics().widthPixels,
                    options.outHeight / getResources().getDisplayMetrics().heightPixels));
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(Card_Gridview.imageFiles[i].toString(),
                    options);


            imageView.setImageBitmap(bitmap);
            appName=getResources().getString(R.string.app_name);

            // The back button is found and given its listener inside the loop, so with no images
            // it gets none.
            backButton = (ImageView)findViewById(R.id.back);
            backButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    onBackPressed();
                }
            });
        }

        viewPager=(ViewPager)findViewById(R.id.displayimage);
        // The list order matches imageFiles, so a pager position is also an index into
        // Card_Gridview.imageFiles.
        ImageListAdapter imgAdapter = new ImageListAdapter(imageViews);
        viewPager.setAdapter(imgAdapter);
        // Delete and share get their listeners in the page-selected callback, which is also run
        // once for the page the pager opens on.
        viewPager.setCurrentItem(SharedState.index);//get image position
        ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                // A new listener for the selected position replaces the previous one each time, so
                // delete and share always act on the page being shown.
                ImageView delete = (ImageView)findViewById(R.id.delete_icon);
                delete.setOnClickListener(new DeleteClickListener(position));

                shareIcon =(ImageView)findViewById(R.id.share_icon);
                shareIcon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        String App_name=getResources().getString(R.string.app_name);
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_SUBJECT, App_name);
                        // The share goes out as a plain file URI of the image at this page's
                        // position, with the app name as subject.
                        Uri uri=Uri.fromFile(new File(Card_Gridview.imageFiles[position].toString()));
                        intent.setType("image/jpg");
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        startActivity(Intent.createChooser(intent, "Share Image"));

                    }
                });





            }

            @Override
            public void onPageScrollStateChanged(int position) {
                // The argument is the pager's scroll state (0 idle, 1 dragging, 2 settling), so
                // the test passes only for idle, and an ad is requested each time a swipe comes to
                // rest.
                if(position%5==0){
                    InterstitialAds.showFacebookAd(Myimageview.this);
                }
            }

            final class DeleteClickListener implements View.OnClickListener {
                File imageFile ;

                DeleteClickListener(int position) {
                    // The file is fixed when the listener is made, so a later change to imageFiles
                    // does not change which file this listener deletes.
                    imageFile = new File(Card_Gridview.imageFiles[position].toString());

                }
                @SuppressLint("ShowToast")
                @Override
                public void onClick(View v) {

                    // The dialog is offered only while the file is still on disk; otherwise a
                    // short toast is shown and nothing is removed.
                    if(imageFile.exists()){
                        AlertDialog d= new AlertDialog.Builder(Myimageview.this).create();;
                        d.setTitle("Delete image");
                        d.setMessage("Do you want to Delete your Current image?");
                        d.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                imageFile.delete();
                                // After the file is removed, the matching media-store row is
                                // deleted by its path so the gallery stops listing it; neither
                                // result is checked.
                                context.getContentResolver()
                                        .delete(
                                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                MediaStore.MediaColumns.DATA
                                                        + "=?",
                                                new String[]{imageFile.getPath()});
                               // The list screen is started fresh and this one finished, so the
                               // pager is not left holding the deleted image.
                               Intent intent = new Intent(Myimageview.this,Card_Gridview.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                        d.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        d.show();
                    }else{
                        Toast.makeText(getApplicationContext(),"file not Deleted ",Toast.LENGTH_SHORT).show();
                    }

                }

            }
        };
        viewPager.setOnPageChangeListener(pageListener);
        pageListener.onPageSelected(viewPager.getCurrentItem());

        try{
            // Index 13 is read below, so the strip is shown only when the list is longer than 13.
            // Any exception inside leaves the strip set up only as far as it got.
            if(Splashscreen.sortedAds.size() > 13){

                ImageView topadIc = (ImageView)findViewById(R.id.topadicon);
                LinearLayout topAdLine = (LinearLayout)findViewById(R.id.lineartopAd);
                topAdLine.setVisibility(View.VISIBLE);
                TextView adName = (TextView)findViewById(R.id.topadname);
                adName.setVisibility(View.VISIBLE);
                adName.setSelected(true);
                TextView topAdinstall = (TextView)findViewById(R.id.topadsinstall);
                topAdinstall.setVisibility(View.VISIBLE);
                // The install label pulses from the moment the strip appears.
                setAlphaAnimation(topAdinstall);

                LinearLayout.LayoutParams imageParams  = (LinearLayout.LayoutParams) topadIc.getLayoutParams();
                // Sizes scale with InterstitialAds.screenWidth. For example, 720 gives an icon of
                // 144, an install label of 180×90 and a name width of 360.
                imageParams.width = InterstitialAds.screenWidth / 5;
                imageParams.height = InterstitialAds.screenWidth / 5;
                LinearLayout.LayoutParams installParams  = (LinearLayout.LayoutParams) topAdinstall.getLayoutParams();
                installParams.width = InterstitialAds.screenWidth / 4;
                installParams.height = InterstitialAds.screenWidth / 8;

                LinearLayout.LayoutParams name = (LinearLayout.LayoutParams) adName.getLayoutParams();
                name.width = InterstitialAds.screenWidth / 2;

                // The entry at index 13 gives the icon file name, the app name and the link, read
                // by the keys "name", "appname" and "url".
                String imageName = Splashscreen.sortedAds.get(13).get("name");

                String imagePath = Splashscreen.imageBaseUrl+imageName;
                try {
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imagePath, topadIc, Splashscreen.displayOptions, new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {});
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adName.setText(Splashscreen.sortedAds.get(13).get("appname"));

                topAdLine.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The size is checked again when tapped, because the static list is read
                        // at that time rather than when the strip was built.
                        if (Splashscreen.sortedAds.size() > 13) {
                            String url = Splashscreen.sortedAds.get(13).get("url");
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
                    }
                });

            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Fades the view between 60% and full opacity, 300 ms each way, reversing without end.
     */
    public void setAlphaAnimation(View imageMore) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.6f, 1.0f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        imageMore.startAnimation(alphaAnimation);
    }

}
