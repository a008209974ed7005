/*
 * Callback receiving an interacted ImageItem together with its index.
 */
package com.example.ikmvideo.multiple_images_selector;

import com.example.ikmvideo.multiple_images_selector.models.ImageItem;

public interface OnImageRecyclerViewInteractionListener {
    void onImageItemInteraction(ImageItem imageItem, int index);
}
