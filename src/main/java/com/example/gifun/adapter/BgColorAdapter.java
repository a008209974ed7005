/*
 * Shows a fixed palette of colour swatches, parsed once from colour strings in the constructor,
 * and marks the swatch whose position equals the shared static selectedBGCol. Each bind builds a
 * fresh oval drawable with a thin black outline, so a swatch's look depends only on its position.
 */
package com.example.gifun.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.funnyvideo.R;

import java.util.ArrayList;
import java.util.List;

public class BgColorAdapter extends RecyclerView.Adapter<BgColorAdapter.ViewHolder> {

    /**
     * Parsed colour ints, in the same order as colors; its size is the item count.
     */
    List<Integer> colorList = new ArrayList<>();
    String[] colors;
    RecyclerView attachedRecyclerView;
    Context context;
    /**
     * Shared by every instance; -1 means nothing is selected because positions start at 0. Nothing
     * in this class changes it, so code that sets it has to make the adapter rebind.
     */
    public static int selectedBGCol = -1;

    public BgColorAdapter(Context context, String[] colors) {

        this.colors = colors;
        createColorList();
        this.context = context;
    }

    private void createColorList() {
        for (String c : colors) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot read, which
            // makes the constructor fail.
            colorList.add(Color.parseColor(c));
        }
    }

    @Override
    public int getItemCount() {
        return colorList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        attachedRecyclerView = recyclerView;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView colorPickerView, select_view;


        public ViewHolder(View itemView) {
            super(itemView);

            colorPickerView = itemView.findViewById(R.id.color_picker_view);
            select_view = itemView.findViewById(R.id.select_view);
        }


    }

    @Override
    public void onBindViewHolder(@NonNull BgColorAdapter.ViewHolder holder, final int position) {
        GradientDrawable gradientDrawable;
        int color = colorList.get(position);
        gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setStroke(1, Color.BLACK);
        gradientDrawable.setShape(GradientDrawable.OVAL);

        holder.colorPickerView.setBackground(gradientDrawable);

        // Rows are recycled, so every other row hides the mark explicitly instead of keeping it
        // from an earlier bind.
        if (selectedBGCol == position) {
            holder.select_view.setVisibility(View.VISIBLE);

        } else {
            holder.select_view.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public BgColorAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_pick_color, null);
        return new BgColorAdapter.ViewHolder(view);
    }
}
