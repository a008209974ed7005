/*
 * Feeds a RecyclerView of round color swatches parsed from hex strings, with a color-wheel cell
 * placed before them. The constructor parses every string once into colorList, and getItemCount
 * adds one for the wheel. onBindViewHolder draws either the wheel or an oval GradientDrawable, and
 * shows the selection mark on the row whose position equals the static selectedTextCol.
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

public class TextColorAdapter extends RecyclerView.Adapter<TextColorAdapter.ViewHolder> {
    RecyclerView attachedRecyclerView;

    List<Integer> colorList=new ArrayList<>();
    /**
     * Shared by every instance of the adapter. -1 marks nothing selected. Values are adapter
     * positions, so the wheel is 0 and colors[0] is 1.
     */
    public static int selectedTextCol=-1;
    String colors[];
    Context context;


    /**
     * Color.parseColor throws IllegalArgumentException on a string it cannot parse, so one bad
     * entry fails construction. A null array fails in the loop.
     */
    public TextColorAdapter(Context context,String[] colors)
    {
        this.colors=colors;
        createColorList();
        this.context=context;
    }

    private void createColorList()
    {
        for (String color : colors) {
            colorList.add(Color.parseColor(color));
        }
    }

    @Override
    public int getItemCount() {
        // With three colors this returns 4: the wheel plus three swatches.
        return colorList.size()+1;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        attachedRecyclerView=recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
// first item is the color wheel, the rest map to colorList shifted by one
if (position==0){
    holder.colorPickerView.setBackgroundResource(R.drawable.ic_color_wheel);
}
else {

    int color =colorList.get(position-1);
    GradientDrawable gd=null ;
    // Only the first swatch, at position 1, gets a one-pixel black outline; all others are fill
    // only.
    if (position==1){
    gd = new GradientDrawable();
    gd.setColor(color);
    gd.setStroke(1,Color.BLACK);
    }
else{
        gd = new GradientDrawable();
        gd.setColor(color); // Changes this drawbale to use a single color instead of a gradient
    }
    gd.setShape(GradientDrawable.OVAL);
    holder.colorPickerView.setBackground(gd);
}




        // The mark only changes when a row is rebound, so after changing selectedTextCol the
        // adapter must be notified before the change shows.
        if (selectedTextCol==position)
        {
            holder.select_view.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.select_view.setVisibility(View.GONE);
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_pick_color,null);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView colorPickerView,select_view;
        public ViewHolder(View itemView) {
            super(itemView);
            colorPickerView = itemView.findViewById(R.id.color_picker_view);
            select_view = itemView.findViewById(R.id.select_view);
        }
    }



}
