/*
 * Shows the saved-images screen: a toolbar titled MY IMAGES with an up arrow above a grid filled
 * by PreviewAdapter, and an interstitial about one time in three.
 */
package com.example.pc.blur_camera;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.GridView;

import com.blurcamera.blurpicmakerselfiacamera.R;
import com.example.pc.blur_camera.shapes.PreviewAdapter;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

public class MyImage extends AppCompatActivity {
    GridView gridView;
    Toolbar toolbar;
    JSONArray savedImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_image);

        Random random = new Random();
        // nextInt(3) returns 0, 1 or 2, so the ad shows in about a third of openings.
        int nextInt = random.nextInt(3);
        if (nextInt == 1) {
            InterstitialAds.showFacebookAd(MyImage.this);
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar_my_image);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("MY IMAGES");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();
        try {
            // A parse failure is printed and leaves savedImages null.
            savedImages = new JSONArray(FinishedWork.imagesJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        gridView = (GridView) findViewById(R.id.gridview);
        gridView.setAdapter(new PreviewAdapter(this));

    }
    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow is handled like the back key, and true reports it as handled.
        onBackPressed();
        return true;
    }

}
