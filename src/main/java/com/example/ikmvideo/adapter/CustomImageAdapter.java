/*
 * Shows a RecyclerView list of images read from file paths. Each bind decodes the file at that
 * position at reduced size and hands the bitmap to Glide for the row's image view.
 */
package com.example.ikmvideo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.funnyvideo.R;

import java.util.ArrayList;

public class CustomImageAdapter extends RecyclerView.Adapter<CustomImageAdapter.MyViewHolder> {

    Context context;
    /**
     * Static, so one value is shared by every instance and outlives any single adapter; it starts
     * at -1.
     */
    public static int selectedImagePos = -1;
    /**
     * The row count comes straight from this list, and the caller's list object is stored, so it
     * is read again at each bind.
     */
    ArrayList<String> imagePaths;

    public CustomImageAdapter(Context context, ArrayList<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;

    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(CustomImageAdapter.MyViewHolder holder, int position) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePaths.get(position), options);

        int sample = 2;
        // A sample size of 2 keeps every other pixel in each direction, so a 4000x3000 file
        // becomes a 2000x1500 bitmap, about a quarter of the memory.
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePaths.get(position), options);

        // Glide shows ic_def until the decoded bitmap is set on the row's image view.
        Glide.with(this.context).load(bitmap).placeholder(R.drawable.ic_def).into(holder.pickedImage);

    }

    @Override
    public CustomImageAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_picked_image, parent, false));
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public View parent;
        ImageView pickedImage;
        RelativeLayout itemLayout;

        public MyViewHolder(View view) {

            super(view);

            parent = view;
            pickedImage = parent.findViewById(R.id.mPickedImg);
            itemLayout = parent.findViewById(R.id.mRelImgItem);

        }
    }
}
