/*
 * Lists border colour choices behind a leading colour-wheel entry, so adapter positions run one
 * ahead of the parsed colour list. The first real colour is drawn with a black outline and the
 * rest as plain ovals. The entry whose position equals the shared static selectBorderCol shows its
 * selection mark.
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

public class BorderColorAdapter extends RecyclerView.Adapter<BorderColorAdapter.ViewHolder> {

    List<Integer> colorList = new ArrayList<>();
    String[] colors;
    RecyclerView attachedRecyclerView;
    Context context;
    /**
     * Holds an adapter position, not a colour index: 0 is the wheel and colour i sits at i + 1, so
     * selecting the third colour stores 3. A value of -1 marks nothing.
     */
    public static int selectBorderCol = -1;

    public BorderColorAdapter(Context context, String[] colors) {

        this.colors = colors;
        createColorList();
        this.context = context;
    }

    private void createColorList() {
        for (String c : colors) {
            colorList.add(Color.parseColor(c));
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the colour wheel at position 0, so an empty colors array still gives
        // one item.
        return colorList.size() + 1;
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
    public void onBindViewHolder(@NonNull BorderColorAdapter.ViewHolder holder, int position) {
        GradientDrawable gradientDrawable;
        if (position == 0) {
            holder.colorPickerView.setBackgroundResource(R.drawable.ic_color_wheel);
        } else {
            // Shift by one to skip the wheel: position 1 reads colorList index 0.
            int color = colorList.get(position - 1);
            if (position == 1) {
                // Only position 1 gets the one-pixel black stroke; every later swatch is drawn
                // without an outline.
                gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(color);
                gradientDrawable.setStroke(1, Color.BLACK);
            } else {
                gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(color);
            }

            gradientDrawable.setShape(GradientDrawable.OVAL);

            holder.colorPickerView.setBackground(gradientDrawable);
        }
        // The wheel row is checked too, so a value of 0 marks the wheel.
        if (selectBorderCol == position) {
            holder.select_view.setVisibility(View.VISIBLE);

        } else {
            holder.select_view.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public BorderColorAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_pick_color, null);
        return new BorderColorAdapter.ViewHolder(view);
    }
}
