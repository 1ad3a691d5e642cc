package com.example.pc.blur_camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.SeekBar;

import com.blurcamera.blurpicmakerselfiacamera.R;
import com.example.pc.blur_camera.touchnew.TouchImageViewNew;
import com.example.pc.blur_camera.videoselectgallery.GallaryListActivity;

/**
 * BLUR editor: takes a photo from the album picker and brushes blur onto it with one finger.
 */
public class BlurActivity extends Activity {
    // The one save folder: the editors and the camera write into it and MY IMAGES lists it.
    public static String savedImagesPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/BlurCamera";

    TouchImageViewNew imageView;
    BrushView brushView;
    // Set once the album picker has been opened, so coming back without a photo closes this.
    boolean pickerOpened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blur);
        imageView = (TouchImageViewNew) findViewById(R.id.blurImageView);
        brushView = (BrushView) findViewById(R.id.brushView);
        // The image view gets the brush view so that the two share one brush; setBrushSize below
        // updates both.
        imageView.brushView = brushView;
        SeekBar seekBar = (SeekBar) findViewById(R.id.brushSizeSeekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setBrushSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The listener is attached after the layout set the bar's progress, so the starting size
        // is applied here once.
        setBrushSize(seekBar.getProgress());
        findViewById(R.id.blurSaveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageView.bitmap != null) {
                    EditorUtil.save(BlurActivity.this, imageView.bitmap);
                }
            }
        });
    }

    /**
     * Progress 0 to 100 gives a brush 20 to 220 view pixels wide at zoom 1.
     */
    void setBrushSize(int progress) {
        // For example, progress 50 gives 20 + 100 = 120 px.
        imageView.brushSize = 20 + 2 * progress;
        brushView.setShapeRadiusRatio(imageView.brushSize);
        brushView.invalidate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // pickedPhoto hands a photo out only once, so a later resume keeps the photo already
        // shown.
        Bitmap photo = EditorUtil.pickedPhoto();
        if (photo != null) {
            imageView.setPhoto(photo);
        } else if (imageView.bitmap == null) {
            // onResume also runs right after onCreate, so the first pass opens the picker and the
            // next pass with nothing picked closes the editor.
            if (pickerOpened) {
                finish();
            } else {
                pickerOpened = true;
                startActivity(new Intent(this, GallaryListActivity.class));
            }
        }
    }
}
