package com.example.pc.blur_camera;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Pager adapter over a fixed list of image views; the page key object is the view itself.
 */
final class ImageListAdapter extends PagerAdapter {
    ImageView currentView;
    private List<ImageView> imageViews;
    int currentPosition = 0;


    public ImageListAdapter(List<ImageView> imageViews) {
        this.imageViews = imageViews;
    }

    // Adds the page view for the given position to the container
    @Override
    public final Object instantiateItem( ViewGroup viewGroup, int i) {
        // Records the last instantiated page, which is not necessarily the one on screen.
        this.currentView = this.imageViews.get(i);
        viewGroup.addView(this.currentView);
        System.out.println("aasss--a");
        return this.currentView;
    }

    // Removes the page view for the given position from the container
    @Override
    public final void destroyItem( ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView(this.imageViews.get(i));
        System.out.println("bbsss--a");
    }

    // Number of pages
    @Override
    public final int getCount() {
        System.out.println("ccsss--a");
        return this.imageViews.size();
    }

    // Whether the page view belongs to the given key object
    @Override
    public final boolean isViewFromObject( View view, Object obj) {
        System.out.println("ddsss--a");
        // Identity comparison is correct because the method above returns the view as the key.
        return view == obj;
    }
}
