package com.example.pc.blur_camera.videoselectgallery.a;

/**
 * One picked media row: name is the file path (decoded with BitmapFactory.decodeFile), path is
 * the same file as a file: uri for the image loader, duration is in milliseconds (0 for images).
 */
public class Video {
    public String name;
    public String path;
    /**
     * CursorReader leaves this at 0, since it sets only name and path.
     */
    public long duration;
}
