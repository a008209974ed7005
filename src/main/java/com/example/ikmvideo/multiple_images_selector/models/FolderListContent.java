package com.example.ikmvideo.multiple_images_selector.models;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * The folders found by the selector's scan; the first one holds all images.
 */
public class FolderListContent {
    public static final ArrayList<FolderItem> FOLDERS = new ArrayList<>();
    public static int selectedFolderIndex = 0;

    public static void addItem(FolderItem item) {
        FOLDERS.add(item);
    }

    /** The folder with that path, or null. */
    public static FolderItem getItem(String path) {
        for (FolderItem item : FOLDERS) {
            if (TextUtils.equals(item.path, path)) {
                return item;
            }
        }
        return null;
    }

    public static FolderItem getSelectedFolder() {
        if (selectedFolderIndex >= 0 && selectedFolderIndex < FOLDERS.size()) {
            return FOLDERS.get(selectedFolderIndex);
        }
        return null;
    }

    public static void clear() {
        FOLDERS.clear();
        selectedFolderIndex = 0;
    }
}
