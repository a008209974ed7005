/*
 * Builds its content in initPopupWindow, which has to run before the popup is shown. The content
 * is a RecyclerView of plain TextView rows, one for each entry in the static
 * FolderListContent.FOLDERS, each reading "name (count)". Rows are read live from that static
 * list, and showAtLocation rebinds them every time the popup opens so names and counts stay
 * current. A tap stores the folder's index in FolderListContent.selectedFolderIndex before the
 * listener is called.
 */
package com.example.ikmvideo.adapter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.funnyvideo.R;
import com.example.ikmvideo.multiple_images_selector.OnFolderRecyclerViewInteractionListener;
import com.example.ikmvideo.multiple_images_selector.models.FolderItem;
import com.example.ikmvideo.multiple_images_selector.models.FolderListContent;

/**
 * Popup listing the selector's folders. A tap selects the folder and tells the activity, which
 * must implement OnFolderRecyclerViewInteractionListener.
 */
public class FolderPopupWindow extends PopupWindow {

    private RecyclerView recyclerView;

    public FolderPopupWindow() {
        super();
    }

    public void initPopupWindow(final Activity activity) {
        // The cast throws ClassCastException if the activity does not implement the interface, so
        // the popup can only be set up from such an activity.
        final OnFolderRecyclerViewInteractionListener listener = (OnFolderRecyclerViewInteractionListener) activity;
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setBackgroundColor(ContextCompat.getColor(activity, R.color.beat_bg));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                // 16dp is converted to pixels for the current screen; on a screen with density 2.0
                // this gives 32 pixels of padding on each side.
                int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                        parent.getResources().getDisplayMetrics());
                row.setPadding(pad, pad, pad, pad);
                row.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.white));
                // An empty anonymous subclass is needed because RecyclerView.ViewHolder is
                // abstract.
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                FolderItem folder = FolderListContent.FOLDERS.get(position);
                ((TextView) holder.itemView).setText(folder.name + " (" + folder.getNumOfImages() + ")");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the row is tapped, not taken from the bind
                        // call, so it matches the list as it stands at the tap.
                        int pos = holder.getAdapterPosition();
                        FolderListContent.selectedFolderIndex = pos;
                        listener.onFolderItemInteraction(FolderListContent.FOLDERS.get(pos));
                    }
                });
            }

            @Override
            public int getItemCount() {
                return FolderListContent.FOLDERS.size();
            }
        });
        setContentView(recyclerView);
        // Making the popup focusable and outside-touchable, with a background drawable set, lets a
        // touch outside the popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(activity, R.color.beat_bg)));
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            // Refreshing before each show picks up changes made to FOLDERS since the popup was
            // last open. If initPopupWindow has not run, there is no adapter and this step is
            // skipped.
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        super.showAtLocation(parent, gravity, x, y);
    }
}
