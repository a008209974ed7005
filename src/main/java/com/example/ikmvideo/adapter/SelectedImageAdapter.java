/*
 * Shows a fixed number of image slots backed by the shared static ImageListContent.SELECTED_IMAGES
 * list, where an empty string marks an unfilled slot. Creating the adapter resets that list and
 * the insertion marker. After that, other code fills the slots and calls the notify methods, which
 * decides what each row shows. Filled slots get a remove button, and both its taps and every bind
 * of a filled slot are reported through RemoveImageClickListener.
 */
package com.example.ikmvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.funnyvideo.R;
import com.example.ikmvideo.multiple_images_selector.models.ImageListContent;
import com.example.ikmvideo.utility.Global;

import java.util.ArrayList;

public class SelectedImageAdapter extends RecyclerView.Adapter<SelectedImageAdapter.MyViewHolder> {

    Context context;
    RemoveImageClickListener removeListener;
    /**
     * Static index of the slot that shows the selected icon; it is shared by all instances and
     * reset to 0 by each constructor.
     */
    public static int mAddToIndex = 0;
    int imageCount;

    public SelectedImageAdapter(Context context, int imageCount, RemoveImageClickListener removeListener) {
        this.context = context;
        this.removeListener = removeListener;
        this.imageCount = imageCount;
        mAddToIndex = 0;
        // Clearing first means a new adapter starts with exactly imageCount empty slots, whatever
        // an earlier screen left there. For example, 3 gives ["", "", ""].
        ImageListContent.SELECTED_IMAGES.clear();
        for (int i = 0; i < imageCount; i++) {
            ImageListContent.SELECTED_IMAGES.add("");
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the shared list rather than from imageCount, so slots added or
        // removed elsewhere change the row count.
        return ImageListContent.SELECTED_IMAGES.size();
    }

    @Override
    public void onBindViewHolder(SelectedImageAdapter.MyViewHolder holder, int position) {
        ArrayList<String> selectedList = ImageListContent.SELECTED_IMAGES;
        Global.printLog("SELECTED_IMAGES", selectedList.size() + "");
        if (mAddToIndex == position) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
        }
        if (!Global.isEmptyStr(ImageListContent.SELECTED_IMAGES.get(position))) {
            Glide.with(context).load(ImageListContent.SELECTED_IMAGES.get(position)).into(holder.image);
            holder.removeButton.setVisibility(View.VISIBLE);
            // This runs on every bind of a filled slot, including rebinds after scrolling or
            // notify calls, not only when an image is first added.
            removeListener.onSelectAddClick(position);


        } else {
            // Empty slots show ic_def and hide the remove button, so a recycled row does not keep
            // a previous image or button.
            Glide.with(context).load(R.drawable.ic_def).into(holder.image);
            holder.removeButton.setVisibility(View.GONE);
        }
        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time.
                removeListener.onSelectRemoveClick(position);
            }
        });
    }

    @Override
    public SelectedImageAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedImageAdapter.MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_select_image, parent, false));
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View parent;
        ImageView image, removeButton, selectedIcon;
        RelativeLayout itemLayout;

        public MyViewHolder(View view) {
            super(view);
            parent = view;

            image = parent.findViewById(R.id.mPickedImg);
            selectedIcon = parent.findViewById(R.id.mIvSelected);
            removeButton = parent.findViewById(R.id.mImgRemove);

            itemLayout = parent.findViewById(R.id.mRelImgItem);
        }
    }

    public interface RemoveImageClickListener {
        void onSelectRemoveClick(int position);

        void onSelectAddClick(int position);
    }

}
