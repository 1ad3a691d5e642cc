package com.example.pc.blur_camera;

import android.support.v4.view.m;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Pager adapter over a fixed list of image views; the page key object is the view itself.
 */
final class ImageListAdapter extends m {
    ImageView currentView;
    private List<ImageView> imageViews;
    int currentPosition = 0;


    public ImageListAdapter(List<ImageView> imageViews) {
        this.imageViews = imageViews;
    }

    // Adds the page view for the given position to the container
    @Override
    public final Object a( ViewGroup viewGroup, int i) {
        // Records the last instantiated page, which is not necessarily the one on screen.
        this.currentView = this.imageViews.get(i);
        viewGroup.addView(this.currentView);
        System.out.println("aasss--a");
        return this.currentView;
    }

    // Removes the page view for the given position from the container
    @Override
    public final void b( ViewGroup viewGroup, int i) {
        viewGroup.removeView(this.imageViews.get(i));
        System.out.println("bbsss--a");
    }

    // Number of pages
    @Override
    public final int a() {
        System.out.println("ccsss--a");
        return this.imageViews.size();
    }

    // Whether the page view belongs to the given key object
    @Override
    public final boolean a( View view, Object obj) {
        System.out.println("ddsss--a");
        // Identity comparison is correct because the method above returns the view as the key.
        return view == obj;
    }
}
