/*
 * Holds a category's name and thumbnail, mapped by Gson from the JSON keys cat_name and thumb,
 * with plain getters and setters.
 */
package com.example.funnyvideo.Model;

import com.google.gson.annotations.SerializedName;

public class CategoryNameModel {
    @SerializedName("thumb")
    private String thumb;
    @SerializedName("cat_name")
    private String cat_name;


    public String getCat_name() {
        return cat_name;
    }

    public String getThumb() {
        return thumb;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
