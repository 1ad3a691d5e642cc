package com.example.pc.blur_camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.blurcamera.blurpicmakerselfiacamera.R;
import com.example.pc.blur_camera.shapes.ShapeAdapter;
import com.example.pc.blur_camera.videoselectgallery.GallaryListActivity;

/**
 * SHAPE BLUR editor: the photo shows blurred with the chosen shape's area sharp, or sharp with a
 * blurred shape after a second tap on it. ShapeAdapter and TouchImageView work on these statics.
 */
public class ShapeBlurActivity extends Activity {
    // Per shape, aligned by position: its thumbnail, its mask and its outline.
    public static int[] maskIds = {R.drawable.shape_7, R.drawable.shape_8, R.drawable.shape_9, R.drawable.shape_10};
    /**
     * Aligned by position with maskIds; ShapeAdapter takes all three by the same index.
     */
    public static int[] maskIdsCopy = {R.raw.m_7, R.raw.m_8, R.raw.m_9, R.raw.m_10};
    public static int[] unmaskedIds = {R.raw.b_7, R.raw.b_8, R.raw.b_9, R.raw.b_10};
    public static TouchImageView imageView;
    // ShapeAdapter compares it with the view's flipMode: a tap on the chosen shape in the same
    // mode swaps the blurred and the sharp photo.
    public static int mode = 0;
    // The photo and its blurred copy, of size imageWidth x imageHeight.
    public static Bitmap original;
    public static Bitmap blurred;
    public static int imageWidth;
    public static int imageHeight;
    public static CheckBox borderCheckBox;
    // Set once the album picker has been opened, so coming back without a photo closes this.
    boolean pickerOpened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shape_blur);
        // The statics outlive an earlier editor; onDraw works on the photo only once it is ready.
        original = null;
        blurred = null;
        imageView = (TouchImageView) findViewById(R.id.shapeImageView);
        borderCheckBox = (CheckBox) findViewById(R.id.borderCheckBox);
        borderCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                imageView.invalidate();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.shapeRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new ShapeAdapter(this, recyclerView));
        findViewById(R.id.shapeSaveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageView.resultBitmap != null) {
                    EditorUtil.save(ShapeBlurActivity.this, imageView.resultBitmap);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bitmap photo = EditorUtil.pickedPhoto();
        if (photo != null) {
            setPhoto(photo);
        } else if (original == null) {
            if (pickerOpened) {
                finish();
            } else {
                pickerOpened = true;
                startActivity(new Intent(this, GallaryListActivity.class));
            }
        }
    }

    /**
     * Prepares the view for onDraw and ShapeAdapter: the sharp photo's shader and the blurred
     * one's, the canvases and mask bitmap, and the first shape (outline b_7) off screen until a
     * shape is tapped.
     */
    void setPhoto(Bitmap photo) {
        // The blurred copy has the photo's size, which the mask bitmap below relies on.
        blurred = EditorUtil.blur(photo);
        imageWidth = photo.getWidth();
        imageHeight = photo.getHeight();
        imageView.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        imageView.shader = new BitmapShader(photo, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        imageView.maskShader = new BitmapShader(blurred, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        imageView.paint.setShader(imageView.shader);
        imageView.resultCanvas = new Canvas();
        imageView.maskCanvas = new Canvas();
        // The mask is the photo's size; ALPHA_8 keeps only coverage.
        imageView.maskBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ALPHA_8);
        imageView.imageCanvas = new Canvas(imageView.maskBitmap);
        imageView.scaledBitmap = BitmapFactory.decodeResource(getResources(), maskIdsCopy[0]);
        // This is a mutable ALPHA_8 copy of the mask resource.
        imageView.sourceBitmap = imageView.scaledBitmap.copy(Bitmap.Config.ALPHA_8, true);
        imageView.size = imageView.scaledBitmap.getWidth();
        // Shapes are sized in screen pixels: a photo as wide as the screen shows a mask of size
        // pixels at its own size.
        imageView.scale = (float) imageWidth / getResources().getDisplayMetrics().widthPixels;
        imageView.setImageBitmap(blurred);
        // This is set last, because onDraw uses the photo only once all of the above is ready.
        original = photo;
    }
}
