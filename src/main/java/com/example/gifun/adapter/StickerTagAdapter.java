/*
 * Fills a RecyclerView with tag chips: a fixed custom chip at position 0, then one chip per
 * ShortCaption. Each tag gets a color from the app_color1 string array, repeated as needed to
 * cover every tag. The chip whose position equals the static selectedTagPos is drawn filled with
 * white text, and the others get an outline and text in their own color. Adapter positions are one
 * ahead of tag indexes, so tag i sits at position i + 1.
 */
package com.example.gifun.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.funnyvideo.R;
import com.example.funnyvideo.Utils.Global;
import com.example.gifun.retrofit.ShortCaption;

import java.util.ArrayList;

public class StickerTagAdapter extends RecyclerView.Adapter<StickerTagAdapter.MyViewHolder> {

    ArrayList<ShortCaption> tags;
    Context context;
    /**
     * Adapter position of the selected tag, shared by all instances because it is static; -1 and 0
     * match no tag chip, so no chip is drawn filled.
     */
    public static int selectedTagPos = -1;

    ArrayList<Integer> colorList;

    public StickerTagAdapter(Context context, ArrayList<ShortCaption> tags) {
        this.context = context;
        this.tags = tags;
        colorList = new ArrayList<>();

        // Each entry must be a color string that Color.parseColor accepts, or the constructor
        // throws IllegalArgumentException.
        for (String color : context.getResources().getStringArray(R.array.app_color1)) {
            colorList.add(Color.parseColor(color));
        }
    }


    @Override
    public int getItemCount() {
        // One extra row for the custom chip at position 0, so with no tags only that chip shows.
        return tags.size() + 1;
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int pos) {

        // repeat the palette until there is a color for every tag
        int size = tags.size() - colorList.size();
        // Example: 3 colors and 7 tags give size 4, and because the inner loop rereads
        // colorList.size() as the list grows, the first pass appends c0, c1, c2, c0 and stops at
        // 7; later passes add nothing. With fewer tags than colors, size is negative and nothing
        // runs.
        for(int i=0;i<size;i++){
            for(int j=0; j<colorList.size(); j++){
                if(colorList.size()<tags.size())
                {
                    colorList.add(colorList.get(j));
                }
            }
        }

        // The custom chip ignores selectedTagPos and always uses the font_bg background.
        if (pos == 0) {
            holder.mTxtPlus.setVisibility(View.VISIBLE);
            holder.mTxtCustom.setText(context.getResources().getText(R.string.custom));
            holder.mLLTag.setBackground(context.getResources().getDrawable(R.drawable.font_bg));

            holder.mTxtCustom.setVisibility(View.VISIBLE);
            holder.mTxtTag.setVisibility(View.GONE);

        } else {

            // pos - 1 maps the adapter position to the tag index, skipping the custom chip.
            holder.mTxtTag.setText(tags.get(pos - 1).getShortCap());
            holder.mTxtTag.setTextColor(colorList.get(pos-1));

            holder.mTxtCustom.setVisibility(View.GONE);
            holder.mTxtTag.setVisibility(View.VISIBLE);
            holder.mTxtPlus.setVisibility(View.GONE);
            if (selectedTagPos == pos) {
                Drawable backgroundDrawable = Global.setTint(context.getDrawable(R.drawable.ic_boarder1_fill),colorList.get(pos-1));
                holder.mLLTag.setBackground(backgroundDrawable);
                // White replaces the tag color set above, so the selected chip shows white text on
                // a background filled with the tag color.
                holder.mTxtTag.setTextColor(context.getResources().getColor(com.miretix.R.color.white));
            } else {
                holder.mTxtTag.setTextColor(colorList.get(pos-1));
                Drawable backgroundDrawable = Global.setTint(context.getDrawable(R.drawable.ic_boarder1),colorList.get(pos-1));
                holder.mLLTag.setBackground(backgroundDrawable);
            }
        }

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sticker_tag, parent, false);
        return new MyViewHolder(view);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        public View parent;
        TextView mTxtTag;
        RelativeLayout mRelTag;
        TextView mTxtCustom;
        TextView mTxtPlus;
        LinearLayout mLLTag;

        public MyViewHolder(View view) {
            super(view);
            parent = view;
            mTxtTag = parent.findViewById(R.id.mTxtTag);
            mTxtCustom =  parent.findViewById(R.id.mTxtCustom);
            mTxtPlus =  parent.findViewById(R.id.mTxtPlus);
            mRelTag =  parent.findViewById(R.id.mRelTag);
            mLLTag =  parent.findViewById(R.id.mLLTag);
        }
    }

}
