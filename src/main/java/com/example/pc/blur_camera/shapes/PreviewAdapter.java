/*
 * Grid adapter whose item count is the length of FinishedWork.savedItems and whose every cell
 * shows the same FinishedWork.previewBitmap.
 */
package com.example.pc.blur_camera.shapes;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.pc.blur_camera.FinishedWork;

import java.util.ArrayList;

public final class PreviewAdapter extends BaseAdapter {
    public static Context context;
    public static ArrayList<String> images = new ArrayList<>();

    public PreviewAdapter(Context context) {
        // The context is static, so each new adapter replaces the one that all instances use to
        // build cells.
        PreviewAdapter.context = context;
    }

    @Override
    public final int getCount() {
        return FinishedWork.savedItems.length();
    }

    @Override
    public final Object getItem(int i) {
        return i;
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ImageView imageView;
        if (view == null) {
            imageView = new ImageView(context);
            // Cells are a fixed 150x150 pixels with 5 pixels of padding and are cropped to fill;
            // recycled views keep these settings.
            imageView.setLayoutParams(new AbsListView.LayoutParams(150, 150));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(5, 5, 5, 5);
        } else {
            imageView = (ImageView) view;
        }
        imageView.setImageBitmap(FinishedWork.previewBitmap);
        return imageView;
    }
}
