package com.example.pc.blur_camera.videoselectgallery.a;

/**
 * One MediaStore bucket as GallaryListActivity lists it: its id, name, newest date taken, the
 * data path of its newest row and how many images it holds.
 */
public class Album {
    public long bucketId;
    public String name;
    public String dateTaken;
    /**
     * This is a plain data path, unlike the file: uri in Video.path.
     */
    public String path;
    public int count;
}
