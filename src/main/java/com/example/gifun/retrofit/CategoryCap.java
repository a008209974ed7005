/*
 * One caption category from the Categories array: an id, a display name, a priority and a data
 * list of caption strings.
 */
package com.example.gifun.retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryCap {

    @SerializedName("caption_cat_id")
    @Expose
    private String captionCatId;
    @SerializedName("caption_cat_name")
    @Expose
    private String captionCatName;
    /**
     * Priority arrives as a string, so sorting on it compares text: '10' sorts before '9' unless
     * it is parsed to a number first.
     */
    @SerializedName("caption_cat_priority")
    @Expose
    private String captionCatPriority;
    /**
     * Null when the JSON has no data key, so callers iterating it need a null check.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<String> data = null;

    public String getCaptionCatId() {
        return captionCatId;
    }

    public void setCaptionCatId(String captionCatId) {
        this.captionCatId = captionCatId;
    }

    public String getCaptionCatName() {
        return captionCatName;
    }

    public void setCaptionCatName(String captionCatName) {
        this.captionCatName = captionCatName;
    }

    public String getCaptionCatPriority() {
        return captionCatPriority;
    }

    public void setCaptionCatPriority(String captionCatPriority) {
        this.captionCatPriority = captionCatPriority;
    }

    public ArrayList<String> getData() {
        return data;
    }

    public void setData(ArrayList<String> data) {
        this.data = data;
    }

}
