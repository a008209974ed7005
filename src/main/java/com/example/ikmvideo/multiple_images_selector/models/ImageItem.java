package com.example.ikmvideo.multiple_images_selector.models;

/**
 * One image of the selector grid, or the camera tile.
 */
public class ImageItem {
    static final String CAMERA_PATH = "camera";

    public String name;
    public String path;
    public long time;

    public ImageItem(String name, String path, long time) {
        this.name = name;
        this.path = path;
        this.time = time;
    }

    public boolean isCamera() {
        return CAMERA_PATH.equals(path);
    }
}
