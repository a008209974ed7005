package com.example.ikmvideo.multiple_images_selector.models;

import java.util.ArrayList;

/**
 * The images shown in the selector grid and the picked images. SELECTED_IMAGES has one entry per
 * slot; an empty slot holds "".
 */
public class ImageListContent {
    public static final ArrayList<ImageItem> IMAGES = new ArrayList<>();
    public static final ArrayList<String> SELECTED_IMAGES = new ArrayList<>();
    /** Set when a pick found every slot full; the screen shows the hint once and clears it. */
    public static boolean bReachMaxNumber = false;
    public static final ImageItem cameraItem = new ImageItem("", ImageItem.CAMERA_PATH, 0);

    public static void addItem(ImageItem item) {
        IMAGES.add(item);
    }

    public static void clear() {
        IMAGES.clear();
    }

    /** Puts path into the slot, or empties the slot when remove is true. */
    public static void toggleImageSelected(String path, int slot, boolean remove) {
        if (slot < 0 || slot >= SELECTED_IMAGES.size()) {
            return;
        }
        SELECTED_IMAGES.set(slot, remove ? "" : path);
    }

    /** The first empty slot, or -1 when all are filled. */
    public static int firstEmptySlot() {
        for (int i = 0; i < SELECTED_IMAGES.size(); i++) {
            String slot = SELECTED_IMAGES.get(i);
            if (slot == null || slot.isEmpty()) {
                return i;
            }
        }
        return -1;
    }
}
