/*
 * Shows one row per font file path and renders each row's text in the typeface loaded from that
 * file. The row whose position equals the shared static selectedFontPos gets a bordered
 * background.
 */
package com.example.gifun.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.funnyvideo.R;
import com.example.funnyvideo.Utils.Global;

import java.util.ArrayList;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.MyViewHolder> {

    Context context;
    ArrayList<String> fontsPath ;

    /**
     * Shared by every instance; -1 leaves every row unbordered. This class only reads it, so code
     * that sets it has to make the adapter rebind.
     */
    public static int selectedFontPos = -1;

    public FontAdapter(Context context, ArrayList<String> fontsPath)
    {
        this.context = context;
        this.fontsPath = fontsPath;
    }



    @Override
    public int getItemCount() {
        // Each path is one row, read from the list passed to the constructor.
        return fontsPath.size();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(MyViewHolder holder, int pos) {
        Global.printLog("selectedFontPos adapter",selectedFontPos+" pos "+pos);
        // Both branches set a background because a recycled row would otherwise keep the border
        // from an earlier position.
        if (selectedFontPos==pos){
            holder.mLLFont.setBackground(context.getResources().getDrawable(R.drawable.font_bg_border));
        }else{
            holder.mLLFont.setBackground(context.getResources().getDrawable(R.drawable.font_bg));
        }

        // The font file is read again on every bind rather than cached.
        Typeface face = Typeface.createFromFile(fontsPath.get(pos));
        int slash = fontsPath.get(pos).lastIndexOf("/");
        holder.mTxtFont.setTypeface(face);
        String fontName = fontsPath.get(pos).substring(slash+1);

        if(fontName.indexOf(".") > 0)
            fontName = fontName.substring(0, fontName.lastIndexOf("."));
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_font, parent,false));
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTxtFont;
        public View parent;
        LinearLayout mLLFont;

        public MyViewHolder(View itemView) {
            super(itemView);
            parent = itemView;
            // The row's text view carries the id mTxtTag in row_font.
            this.mTxtFont = parent.findViewById(R.id.mTxtTag);
            this.mLLFont = parent.findViewById(R.id.mLLFont);

        }
    }
}
