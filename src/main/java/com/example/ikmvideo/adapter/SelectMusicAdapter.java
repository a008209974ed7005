/*
 * Lists songs in a RecyclerView, giving each row a colored cover, a title and a formatted
 * duration, and highlights one selected row. The constructor builds a cover-id list from the song
 * count before any bind, because each bind indexes that list by position. Row taps go to the
 * supplied listener with the song and its position. setSelectedPosition redraws the rows so that
 * only the selected one shows its check icon and highlight color.
 */
package com.example.ikmvideo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.funnyvideo.R;
import com.example.ikmvideo.model.SongModel;
import com.example.ikmvideo.utility.Global;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SelectMusicAdapter extends RecyclerView.Adapter<SelectMusicAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<SongModel> mSongList;
    /**
     * -1 means no row is highlighted.
     */
    private int selectedPosition = -1;
    /**
     * Five cover colors, reused in this order for consecutive rows.
     */
    int[] coverDrawableIds = {R.drawable.m_pink, R.drawable.m_green, R.drawable.m_blue, R.drawable.m_orange, R.drawable.m_cyan};
    ArrayList<Integer> coverIds = new ArrayList<>();
    private SelectSongClickListener listener;

    /**
     * Receives the tapped song and the adapter position it was bound at.
     */
    public interface SelectSongClickListener {
        void onSelectSongClick(SongModel songModel, int pos);
    }

    /**
     * getCoverIds must run after mSongList is set, because it sizes the cover list from the song
     * count.
     */
    public SelectMusicAdapter(Context context, ArrayList<SongModel> songModelArrayList, SelectSongClickListener listener, int index) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mSongList = songModelArrayList;
        this.listener = listener;
        //set cover ids
        getCoverIds();
        Global.printLog("adapter_length", coverIds.size() + "");
        Global.printLog("adapter_length1", mSongList.size() + "");
    }

    /**
     * Appends the five colors as a block on each pass and stops once the list is longer than the
     * song count, so row p gets color p mod 5 and every position has an entry. With 3 songs, one
     * pass gives 5 entries. With 5 songs, two passes give 10. With no songs, the list stays empty.
     */
    private void getCoverIds() {
        for (int i = 0; i < mSongList.size(); i++) {
            for (int j = 0; j < 5; j++) {
                coverIds.add(coverDrawableIds[j]);
            }
            Global.printLog("length__", coverIds.size() + "");
            if (coverIds.size() > mSongList.size()) {
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mSongList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        try {
            // Both branches set every highlight property, so a recycled view never keeps the look
            // of the row it showed before.
            if (position == selectedPosition) {
                holder.titleText.setSelected(true);
                holder.doneIcon.setVisibility(View.VISIBLE);
                holder.cellLayout.setBackgroundColor(mContext.getResources().getColor(R.color.select_music_bg));
            } else {
                holder.titleText.setSelected(false);
                holder.doneIcon.setVisibility(View.INVISIBLE);
                holder.cellLayout.setBackgroundColor(mContext.getResources().getColor(com.miretix.R.color.white));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.defaultCover.setImageDrawable(mContext.getDrawable(coverIds.get(position)));
        try {
            holder.titleText.setText(mSongList.get(position).getTitle());

            long duration = mSongList.get(position).getTotDuration();
            // Integer division drops the milliseconds. For example, 3725000 ms gives 3725 s, which
            // is 1 hour, leaving 125 s.
            long seconds = duration / 1000;
            long hours = seconds / 3600;
            if (hours != 0) {
                seconds -= (3600 * hours);
            }
            try {
                // Continuing the example, 125 s splits into 2 minutes and 5 s and is shown as
                // 01:02:05. With no hours, 185000 ms is shown as 03:05.
                long minutes = seconds / 60;
                seconds -= (60 * minutes);
                String display_duration = "";
                if (hours == 0) {
                    display_duration = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
                } else {
                    display_duration = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
                }
                holder.durationText.setText(display_duration);
                holder.cellLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is captured when the row is bound, so it is the index the
                        // row held at that bind.
                        listener.onSelectSongClick(mSongList.get(position), position);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        try {
            view = mLayoutInflater.inflate(R.layout.row_music, parent, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new MyViewHolder(view);
    }

    /**
     * Stores the new highlight and asks for a full redraw, which also clears the highlight from
     * the previously selected row.
     */
    public void setSelectedPosition(int selectedPosition) {
        try {
            this.selectedPosition = selectedPosition;
            notifyItemChanged(selectedPosition);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView titleText, durationText;
        ImageView doneIcon, defaultCover;
        RelativeLayout cellLayout;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            titleText = itemView.findViewById(R.id.mTxtSongName);
            doneIcon = rootView.findViewById(R.id.mImgDone);
            defaultCover = rootView.findViewById(R.id.mImgDefault);
            cellLayout = rootView.findViewById(R.id.mRelCellMusic);
            durationText = rootView.findViewById(R.id.mTxtSongDuration);
        }
    }
}
