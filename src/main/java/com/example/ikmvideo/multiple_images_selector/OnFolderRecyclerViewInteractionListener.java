/*
 * Callback a folder list invokes with the FolderItem that was interacted with.
 */
package com.example.ikmvideo.multiple_images_selector;

import com.example.ikmvideo.multiple_images_selector.models.FolderItem;

public interface OnFolderRecyclerViewInteractionListener {
    void onFolderItemInteraction(FolderItem folderItem);
}
