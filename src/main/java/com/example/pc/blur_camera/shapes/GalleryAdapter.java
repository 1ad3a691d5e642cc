package com.example.pc.blur_camera.shapes;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.blurcamera.blurpicmakerselfiacamera.R;

import java.util.ArrayList;

/**
 * Grid adapter that shows square thumbnails of image file paths.
 */
public final class GalleryAdapter extends BaseAdapter {
    /**
     * Static, so the list given to the latest two-argument constructor is what an instance of the
     * one-argument constructor counts.
     */
    static ArrayList<String> images = new ArrayList<>();
    /**
     * Thumbnail edge in pixels. Each cell is cropped to 110x110.
     */
    final int thumbSize = 110;
    LayoutInflater inflater;
    ArrayList<String> paths = new ArrayList<>();
    Context context;

    @Override
    public final Object getItem(int i) {
        return paths.get(i);
    }

    /**
     * Counts the latest grid's list. This constructor leaves inflater null, so getView would fail
     * on an instance built this way.
     */
    public GalleryAdapter(Context context) {
        this.context = context;
        this.paths = images;
    }

    public GalleryAdapter(Context context, ArrayList<String> paths) {
        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.context = context;
        this.paths = paths;
        images = this.paths;
    }

    @Override
    public final int getCount() {
        // Count comes from this instance's paths, which getView reads too.
        return paths.size();
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ThumbnailHolder thumbnailHolder;
        if (view == null) {
            thumbnailHolder = new ThumbnailHolder();
            view = inflater.inflate(R.layout.grid_gallery_item, null);
            thumbnailHolder.image = (ImageView) view.findViewById(R.id.grid_item);
            view.setTag(thumbnailHolder);
        } else {
            thumbnailHolder = (ThumbnailHolder) view.getTag();
        }
        // Decodes the full file and then crops it to the centre square, once per bind.
        thumbnailHolder.image.setImageBitmap(ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(paths.get(i)), thumbSize, thumbSize));
        return view;
    }

    final class ThumbnailHolder {
        ImageView image;
    }
}
