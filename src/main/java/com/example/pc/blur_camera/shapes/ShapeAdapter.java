/*
 * RecyclerView adapter for the shape picker. Each cell shows a mask image from
 * ShapeBlurActivity.maskIds, and a tap sets up the shared static image view in ShapeBlurActivity.
 * Tapping a new shape, or any shape after the mode changes, loads that shape's bitmaps and resets
 * the view to the blurred image; tapping the selected shape again swaps between the blurred and
 * original images. The selected cell is drawn with a hover layer.
 */
package com.example.pc.blur_camera.shapes;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.blurcamera.blurpicmakerselfiacamera.R;
import com.example.pc.blur_camera.InterstitialAds;
import com.example.pc.blur_camera.MainActivity;
import com.example.pc.blur_camera.ShapeBlurActivity;
import com.example.pc.blur_camera.TouchImageView;

import java.util.Random;

public final class ShapeAdapter extends RecyclerView.Adapter {
    Context context;
    RecyclerView recyclerView;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The view is inflated against the parent to get layout params but is not attached,
        // because RecyclerView attaches holder views itself.
        return new ShapeHolder(((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.shape_blur_shape_item, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        ShapeHolder shapeHolder = (ShapeHolder) holder;
        // Glide treats a boxed Integer as a drawable resource id.
        Glide.with(context).load(Integer.valueOf(ShapeBlurActivity.maskIds[i])).centerCrop().into(shapeHolder.image);
        shapeHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ShapeBlurActivity.imageView.setImageResource(ShapeBlurActivity.maskIdsCopy[i]);
                if (!ShapeBlurActivity.imageView.shapeChosen) {
                    ShapeBlurActivity.imageView.shapeChosen = true;
                }
                // Example: with position 2 selected and the mode unchanged, tapping cell 2 falls
                // through to the swap below, while tapping cell 3 or changing the mode takes this
                // branch.
                if (ShapeBlurActivity.imageView.flipMode != ShapeBlurActivity.mode || ShapeBlurActivity.imageView.selectedPosition != i) {
                    ShapeBlurActivity.imageView.paint.setShader(ShapeBlurActivity.imageView.shader);
                    ShapeBlurActivity.imageView.setImageBitmap(ShapeBlurActivity.blurred);
                    // Starting at true means the next tap on the same cell switches to the
                    // original image.
                    ShapeBlurActivity.imageView.useFirstBitmap = true;
                    ShapeBlurActivity.imageView.flipMode = ShapeBlurActivity.mode;
                    // The bind step compares the selected position against
                    // each cell to decide where the hover layer goes.
                    ShapeBlurActivity.imageView.selectedPosition = i;
                    // notify the adapter's observers that the selection changed
                    ShapeAdapter.this.notifyDataSetChanged();
                    TouchImageView touchImageView = ShapeBlurActivity.imageView;
                    // Moves the shape back to the view's center point.
                    touchImageView.dragOffset.set(touchImageView.center);
                    ShapeBlurActivity.imageView.scaledBitmap = BitmapFactory.decodeResource(context.getResources(), ShapeBlurActivity.maskIdsCopy[i]);
                    // The same resource is decoded twice: once in full color and once as a mutable
                    // ALPHA_8 copy that keeps only the alpha channel.
                    ShapeBlurActivity.imageView.sourceBitmap = BitmapFactory.decodeResource(context.getResources(), ShapeBlurActivity.maskIdsCopy[i]).copy(Bitmap.Config.ALPHA_8, true);
                    ShapeBlurActivity.imageView.shapeResId = ShapeBlurActivity.unmaskedIds[i];
                    ShapeBlurActivity.imageView.size = ShapeBlurActivity.imageView.scaledBitmap.getWidth();
                    ShapeBlurActivity.imageView.rotationAngle = 0.0f;
                    // Each new selection gets a fresh canvas that draws into maskBitmap.
                    ShapeBlurActivity.imageView.imageCanvas = new Canvas(ShapeBlurActivity.imageView.maskBitmap);
                    ShapeBlurActivity.imageView.invalidate();
                    MainActivity.pageCounter = 1;
                    // On average one new selection in three shows an interstitial ad; both
                    // branches return, so the swap code below never runs after a new selection.
                    if (new Random().nextInt(3) == 1) {
                        InterstitialAds.showFacebookAd(context);
                        return;
                    }
                    return;
                }
                // same shape tapped again: swap between the blurred and the original image
                boolean next = true;
                if (ShapeBlurActivity.imageView.useFirstBitmap) {
                    ShapeBlurActivity.imageView.paint.setShader(ShapeBlurActivity.imageView.maskShader);
                    ShapeBlurActivity.imageView.setImageBitmap(ShapeBlurActivity.original);
                } else {
                    ShapeBlurActivity.imageView.paint.setShader(ShapeBlurActivity.imageView.shader);
                    ShapeBlurActivity.imageView.setImageBitmap(ShapeBlurActivity.blurred);
                }
                // Example: if useFirstBitmap is true, the view shows the original with the mask
                // shader and stores false; the next tap shows the blurred image and stores true
                // again.
                if (ShapeBlurActivity.imageView.useFirstBitmap) {
                    next = false;
                }
                ShapeBlurActivity.imageView.useFirstBitmap = next;
                ShapeBlurActivity.imageView.invalidate();
            }
        });
        // Only the selected cell gets the hover layer, drawn over its mask because later
        // LayerDrawable layers draw on top of earlier ones.
        if (ShapeBlurActivity.imageView.shapeChosen && ShapeBlurActivity.imageView.selectedPosition == i) {
            Resources resources = context.getResources();
            shapeHolder.image.setImageDrawable(new LayerDrawable(new Drawable[]{ResourcesCompat.getDrawable(resources, ShapeBlurActivity.maskIds[i], null), ResourcesCompat.getDrawable(resources, R.mipmap.hover1, null)}));
        }
    }

    public ShapeAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    @Override
    public final int getItemCount() {
        // The count comes from maskIdsCopy, while the cells load their images from maskIds.
        return ShapeBlurActivity.maskIdsCopy.length;
    }

    /**
     * Keeps the cell's ImageView so binding does not have to look it up each time.
     */
    public final class ShapeHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ShapeHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.shapeItem);
        }
    }
}
