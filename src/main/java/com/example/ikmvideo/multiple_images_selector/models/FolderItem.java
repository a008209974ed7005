package com.example.ikmvideo.multiple_images_selector.models;

import java.util.ArrayList;

/**
 * A folder of the selector: its name, its path ("" for all images), a cover image and its images.
 */
public class FolderItem {
    public String name;
    public String path;
    public String coverImagePath;
    public ArrayList<ImageItem> mImages = new ArrayList<>();

    public FolderItem(String name, String path, String coverImagePath) {
        this.name = name;
        this.path = path;
        this.coverImagePath = coverImagePath;
    }

    public void addImageItem(ImageItem imageItem) {
        mImages.add(imageItem);
    }

    public String getNumOfImages() {
        return String.valueOf(mImages.size());
    }
}
