/*
 * Binds emoji categories as tinted, clickable chips and narrows them with a case-insensitive name
 * search through its Filter. The full list and the displayed list start as the same object, and
 * publishing a filter result swaps in a new displayed list and rebinds every row. Binding first
 * pads the colour palette so its indices stay in range, then takes the tint from the visible
 * position and passes clicks to the SelectCatClickListener with the category, its id and that
 * position.
 */
package com.example.gifun.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.funnyvideo.R;
import com.example.funnyvideo.Utils.Global;
import com.example.gifun.retrofit.CategoryEmoji;

import java.util.ArrayList;

/**
 * Category chips with a text filter; a row's icon follows its category's place in the full list,
 * its tint the visible position.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> implements Filterable {

    Context context;
    ArrayList<CategoryEmoji> category;
    /**
     * The rows currently shown; it is the category list itself until a non-empty search replaces
     * it.
     */
    ArrayList<CategoryEmoji> filtered_category;
    /**
     * Icons are indexed by the category's position in the full list, repeating from the first
     * icon after the 19th category.
     */
    int[] imgCat = {R.drawable.ic_all,R.drawable.ic_hello, R.drawable.ic_christmas,
            R.drawable.ic_covid, R.drawable.ic_ipl, R.drawable.ic_thumb,
            R.drawable.ic_god, R.drawable.ic_common, R.drawable.ic_lol,
            R.drawable.ic_animal, R.drawable.ic_emoji, R.drawable.ic_wow,
            R.drawable.ic_thankyou, R.drawable.ic_question, R.drawable.ic_sorry,
            R.drawable.ic_missyou, R.drawable.ic_morning, R.drawable.ic_birthday1,
            R.drawable.ic_love1};

    SelectCatClickListener catClickListener;
    /**
     * Shared across instances, and neither read nor written anywhere in this class.
     */
    public static int selectedCategoryPos = 0;
    /**
     * Tint colours from the app_color resource array, grown during binding until it has at least
     * one entry per category.
     */
    ArrayList<Integer> colorList;

    public CategoryAdapter(Context context, SelectCatClickListener catClickListener, ArrayList<CategoryEmoji> category) {
        this.context = context;
        this.category = category;
        this.catClickListener = catClickListener;
        this.filtered_category = category;
        colorList = new ArrayList<>();

        for (String c : context.getResources().getStringArray(R.array.app_color)) {
            colorList.add(Color.parseColor(c));
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                ArrayList<CategoryEmoji> filtered_category;

                // An empty query restores the full list object itself, not a copy.
                if (constraint.length() == 0) {
                    filtered_category = category; //setting the filteredList to default list
                } else {

                    filtered_category = new ArrayList<>();
                    // Both sides are lower-cased, so the match ignores case: a category named
                    // "Love" matches the query "lo".
                    String searchString = constraint.toString().toLowerCase();

                    for (CategoryEmoji emojiCategory : category) {
                        // Null entries are skipped so getEmojiCatName is never called on them.
                        if (emojiCategory != null)
                            if (emojiCategory.getEmojiCatName().toLowerCase().contains(searchString)) {
                                filtered_category.add(emojiCategory);
                            }
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered_category;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread after filtering; replacing the list and calling
                // notifyDataSetChanged makes every row rebind against it.
                filtered_category = (ArrayList<CategoryEmoji>) results.values;
                notifyDataSetChanged();
            }
        };
    }


    @Override
    public int getItemCount() {
        return filtered_category.size();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(MyViewHolder holder, int pos) {

        // Repeat the colours until there is one for every category
        if(true) {
            // Example: 19 categories and 5 colours give a difference of 14. The inner loop's bound
            // grows as entries are appended, so the first outer pass already fills the list to 19
            // as 1,2,3,4,5,1,2,… and the later passes add nothing.
            int colorListSize = category.size()- colorList.size();
            for(int j=0;j<colorListSize;j++){

                for (int i=0;i<colorList.size();i++) {
                    if (colorList.size()<category.size())
                        colorList.add(colorList.get(i));
                }

            }
        }

        holder.mTxtCatName.setText(filtered_category.get(pos).getEmojiCatName());
        // Example: the category at index 20 of the full list gets imgCat[20 % 19], the second
        // icon.
        holder.mImgCat.setImageResource(imgCat[category.indexOf(filtered_category.get(pos)) % imgCat.length]);
        // The filtered list is never longer than the full one, so after the padding above pos is
        // always a valid colour index; a chip may change colour when a search moves its position.
        Drawable background = Global.setTint(context.getDrawable(R.drawable.stroke_bg), colorList.get(pos));
        holder.mLLRoundLayout.setBackground(background);

        holder.mLLRoundLayout.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                // The position reported is the one in the displayed list, not in the full list.
                catClickListener.onCategorySelect(filtered_category.get(pos), filtered_category.get(pos).getEmojiCatId(), pos);
                Global.printLog("catClickListener",""+filtered_category.get(pos).getEmojiCatId());
            }
        });
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category, parent,false));
    }

    public interface SelectCatClickListener {
        public void onCategorySelect(CategoryEmoji category, String catId, int pos);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTxtCatName;
        LinearLayout mLLRoundLayout;
        public View parent;
        ImageView mImgCat;

        public MyViewHolder(View itemView) {
            super(itemView);
            parent = itemView;
            this.mTxtCatName = parent.findViewById(R.id.mTxtCatName);
            this.mLLRoundLayout = parent.findViewById(R.id.mLLRoundLayout);
            this.mImgCat = parent.findViewById(R.id.mImgCat);
        }
    }
}
