/*
 * Binds ImageItem entries to grid cells and routes taps: the camera cell goes straight to the
 * listener, and any other cell goes through pickImage. In multi-pick mode, the static slot list
 * ImageListContent.SELECTED_IMAGES and the cursor SelectedImageAdapter.mAddToIndex hold the
 * selection shared with the selected-images strip. openEditor later gathers the filled slots and
 * hands them to EditActivity. In single-pick mode, the activity finishes with the chosen path.
 */
package com.example.ikmvideo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.funnyvideo.R;
import com.example.ikmvideo.beat_video.EditActivity;
import com.example.ikmvideo.multiple_images_selector.OnImageRecyclerViewInteractionListener;
import com.example.ikmvideo.multiple_images_selector.models.ImageItem;
import com.example.ikmvideo.multiple_images_selector.models.ImageListContent;
import com.example.ikmvideo.utility.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the selector. In "Multi" mode a tap puts the image into the slot
 * SelectedImageAdapter.mAddToIndex (or the first empty one); in "Single" mode it returns the path
 * as the String "selector_results" with result code Constants.REQUEST_CODE.
 */
public class ImageRecyclerViewAdapter extends RecyclerView.Adapter<ImageRecyclerViewAdapter.ViewHolder> {

    private final Activity activity;
    private final List<ImageItem> mValues;
    private final OnImageRecyclerViewInteractionListener mListener;
    private final String pickMode;

    public ImageRecyclerViewAdapter(Activity activity, List<ImageItem> items,
                                    OnImageRecyclerViewInteractionListener listener, String pickMode) {
        this.activity = activity;
        this.mValues = items;
        this.mListener = listener;
        this.pickMode = pickMode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_selector_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ImageItem item = mValues.get(position);
        // The camera cell has no picture, so its drawable is cleared; otherwise a recycled holder
        // would keep the last photo shown in it.
        if (item.isCamera()) {
            holder.cameraText.setVisibility(View.VISIBLE);
            holder.image.setImageDrawable(null);
        } else {
            holder.cameraText.setVisibility(View.GONE);
            Glide.with(activity).load(item.path).placeholder(R.drawable.ic_def).into(holder.image);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it reflects the list as it is when tapped.
                int pos = holder.getAdapterPosition();
                if (item.isCamera()) {
                    mListener.onImageItemInteraction(item, pos);
                } else {
                    pickImage(item, pos);
                }
            }
        });
    }

    /** Takes the image as the user's pick (a grid tap or a photo from the camera). */
    public void pickImage(ImageItem item, int position) {
        if (Constants.SINGLE.equals(pickMode)) {
            Intent result = new Intent();
            result.putExtra("selector_results", item.path);
            activity.setResult(Constants.REQUEST_CODE, result);
            activity.finish();
            return;
        }
        int slot = SelectedImageAdapter.mAddToIndex;
        // The cursor is used only when it points inside the list at an empty slot; otherwise the
        // first empty slot is taken. For example, with slots ["a", "", ""] and a cursor of 0, slot
        // 0 is already filled, so slot 1 is used.
        if (slot < 0 || slot >= ImageListContent.SELECTED_IMAGES.size()
                || !ImageListContent.SELECTED_IMAGES.get(slot).isEmpty()) {
            slot = ImageListContent.firstEmptySlot();
        }
        // No empty slot is left, so the flag is set and the image is not added. The listener below
        // is still called.
        if (slot < 0) {
            ImageListContent.bReachMaxNumber = true;
        } else {
            ImageListContent.toggleImageSelected(item.path, slot, false);
            int next = ImageListContent.firstEmptySlot();
            // After a slot is filled, the cursor moves to the next empty slot. If none is left, it
            // stays on the slot just filled. For example, with slots ["", "b"] and a cursor of 0,
            // slot 0 is filled, firstEmptySlot returns -1, and the cursor stays at 0, so the next
            // tap reaches the full case.
            SelectedImageAdapter.mAddToIndex = next >= 0 ? next : slot;
        }
        mListener.onImageItemInteraction(item, position);
    }

    /** Opens the editor with the filled slots, in slot order. */
    public void openEditor() {
        if (Constants.SINGLE.equals(pickMode)) {
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        // Null and empty slots are skipped, so the editor gets the paths in slot order with the
        // gaps closed up; for example, ["a", "", "c"] becomes ["a", "c"].
        for (String path : ImageListContent.SELECTED_IMAGES) {
            if (path != null && !path.isEmpty()) {
                paths.add(path);
            }
        }
        // With nothing selected, a toast is shown and the selector stays open.
        if (paths.isEmpty()) {
            Toast.makeText(activity, "First select image", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(activity, EditActivity.class);
        intent.putStringArrayListExtra("selector_results", paths);
        activity.startActivity(intent);
        // The selector finishes after starting the editor, so pressing back in the editor does not
        // return here.
        activity.finish();
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView cameraText;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.mGridImg);
            cameraText = view.findViewById(R.id.mTxtCamera);
        }
    }
}
