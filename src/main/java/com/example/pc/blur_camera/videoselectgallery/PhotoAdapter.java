/*
 * Feeds a grid one cell per Video in the list it was given, using list positions for the count,
 * the item and the id. Each cell is the photo_item layout, and its thumb image is handed to the
 * image loader with that Video's path, the file: uri. Cells are recycled, so the loader call runs
 * for every position the grid asks for.
 */
package com.example.pc.blur_camera.videoselectgallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.blurcamera.blurpicmakerselfiacamera.R;
import com.example.pc.blur_camera.videoselectgallery.a.Video;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * GallaryPhotosActivity's grid: one thumbnail per photo, loaded from its file: uri through the
 * shared image loader with the loader's default display options.
 */
public final class PhotoAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final ArrayList<Video> videos;
    private final ImageLoader imageLoader;

    public PhotoAdapter(Context context, ArrayList<Video> videos, ImageLoader imageLoader) {
        this.inflater = LayoutInflater.from(context);
        this.videos = videos;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view already holds the photo_item layout, so only a missing one is inflated.
        // The display call below runs either way, so a reused cell is given the new position's
        // picture instead of keeping the old one.
        if (view == null) {
            view = inflater.inflate(R.layout.photo_item, parent, false);
        }
        imageLoader.displayImage(videos.get(position).path, (ImageView) view.findViewById(R.id.thumb));
        return view;
    }
}
