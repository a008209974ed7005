/*
 * Shows video file paths as list rows, each with the file's name and a thumbnail that Glide loads
 * from the file. Tapping a row stores its adapter position and starts DownloadVideoPlayActivity
 * with that path under "path". Tapping the delete icon hands the path list and the position to the
 * listener set through setOnItemClickListner. deleteVideo asks for confirmation in a dialog,
 * deletes the file, and only when that succeeds removes the entry and refreshes the list.
 */
package com.example.funnyvideo.Adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.funnyvideo.Activity.DownloadVideoPlayActivity;
import com.example.funnyvideo.Activity.LocalVideoActivity;
import com.example.funnyvideo.R;
import com.example.funnyvideo.Utils.Global;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadsAdapter extends RecyclerView.Adapter<DownloadsAdapter.MyViewHolder> {

    private LayoutInflater mLayoutInflater;
    /**
     * Replaced by the constructor and by setVideoList. It holds the caller's list reference, and
     * deleteVideo removes entries from it in place.
     */
    private List<String> videoPaths = new ArrayList<>();
    private Activity mContext;
    /**
     * Written by the row tap just before getNextActivity reads it.
     */
    int clickedPosition;
    /**
     * Receives delete-icon taps. It must be set before a delete icon is tapped, since the holder
     * calls it directly.
     */
    FavouriteItemClickLisner onClick;

    public DownloadsAdapter(Activity mContext, List<String> videoPaths) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.videoPaths = videoPaths;
    }

    public interface FavouriteItemClickLisner {
        void onClick(List<String> arrayList, int pos);
    }

    @Override
    public int getItemCount() {
        return videoPaths.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.row_download_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        // Half the parent's measured width is used as the item's minimum height and width, so each
        // item is at least a square half the list wide. Example: a 1080-pixel parent gives 540 by
        // 540. Before the parent is measured this is 0 and sets no minimum.
        int width = parent.getMeasuredWidth() / 2;
        view.setMinimumHeight(width);
        view.setMinimumWidth(width);
        return viewHolder;
    }

    /**
     * Starts LocalVideoActivity with the path at the given position; any failure, such as a
     * position outside the list, is logged.
     */
    private void openInLocalPlayer(int position) {
        try {
            Intent intent = new Intent(mContext, LocalVideoActivity.class);
            intent.putExtra("path", videoPaths.get(position));
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getNextActivity() {
        try {
            Intent i = new Intent(mContext, DownloadVideoPlayActivity.class);
            // clickedPosition is NO_POSITION (-1) if the row was gone before the tap was handled.
            // The resulting exception is caught and logged.
            i.putExtra("path", videoPaths.get(clickedPosition));
            mContext.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        String videoPath = videoPaths.get(position);

        if (videoPath != null) {
            try {
                File file = new File(videoPath);

                // Shows only the file name, with each "%20" replaced by a space. Example:
                // "my%20clip.mp4" is shown as "my clip.mp4".
                holder.videoName.setText(file.getName().replaceAll("%20", " "));

                // Loading a file URI as a bitmap makes Glide decode a still image from the video
                // to use as the thumbnail.
                Glide.with(mContext)
                        .asBitmap()
                        .load(Uri.fromFile(file))
                        .into(holder.videoThumb);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void setOnItemClickListner(FavouriteItemClickLisner onClick) {
        this.onClick = onClick;
    }

    /**
     * Swaps the list reference without notifying, so the caller must refresh the adapter for the
     * new list to show.
     */
    public void setVideoList(ArrayList<String> videoList) {
        this.videoPaths = videoList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView videoThumb;
        TextView videoName, duration;
        ImageView ic_Delete;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            videoThumb = itemView.findViewById(R.id.preview);
            videoName = itemView.findViewById(R.id.video_name);
            ic_Delete = itemView.findViewById(R.id.ic_Delete);
            duration = itemView.findViewById(R.id.duration);
            ic_Delete.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view == itemView) {
                // getAdapterPosition is read at tap time, so it includes inserts and removals made
                // since the last bind.
                clickedPosition = getAdapterPosition();
                getNextActivity();
            } else if (view == ic_Delete) {
                // The listener receives the adapter's own list reference, not a copy, together
                // with the current position.
                onClick.onClick(videoPaths, getAdapterPosition());
            }
        }
    }

    /**
     * Builds a new dialog from dialog_delete on each call. The window is stretched to full width
     * and given a transparent background, so only the layout's own drawing is visible.
     */
    void deleteVideo(final int pos) {
        final Dialog mDeleteDialog = new Dialog(mContext);
        mDeleteDialog.setContentView(R.layout.dialog_delete);
        mDeleteDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ColorDrawable colorDrawable = new
                ColorDrawable(ContextCompat.getColor(mContext, android.R.color.transparent));
        mDeleteDialog.getWindow().setBackgroundDrawable(colorDrawable);
        AppCompatTextView tvYes = mDeleteDialog.findViewById(R.id.tvYes);
        AppCompatTextView tvCancel = mDeleteDialog.findViewById(R.id.tvCancel);

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File file = new File(videoPaths.get(pos));
                // The entry is removed and the success toast is shown only if the file was
                // deleted.
                if (file.delete()) {
                    // remove(int) removes by index. notifyDataSetChanged then rebinds every row,
                    // because the positions after pos have shifted down by one.
                    videoPaths.remove(pos);

                    Global.printLog("Deleted_File", file.getName());
                    Toast.makeText(mContext, "Deleted Successfully....", Toast.LENGTH_SHORT).show();

                    notifyDataSetChanged();
                }
                // The dialog closes whether or not the delete succeeded, and a failed delete shows
                // no message.
                mDeleteDialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDeleteDialog.dismiss();
            }
        });
        mDeleteDialog.show();
    }

}
