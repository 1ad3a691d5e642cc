/*
 * Reads only the DATA column of each cursor row into a new Video, which keeps the row order.
 */
package com.example.pc.blur_camera.videoselectgallery.a;

import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * Turns a MediaStore cursor into Videos, one per row, in the cursor's order.
 */
public final class CursorReader {

    public static ArrayList<Video> read(Cursor cursor, MediaType type) {
        ArrayList<Video> videos = new ArrayList<Video>();
        int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
        if (cursor.moveToFirst()) {
            do {
                Video video = new Video();
                video.name = cursor.getString(data);
                video.path = "file://" + video.name;
                videos.add(video);
            } while (cursor.moveToNext());
        }
        return videos;
    }
}
