/*
 * Gson maps the response's "videos" array onto CategoryDataModel items; getCategoryDataList
 * returns null when that key is absent.
 */
package com.example.funnyvideo.Response;

import com.example.funnyvideo.Model.CategoryDataModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryDataResponse {

    @SerializedName("videos")
    private List<CategoryDataModel> categoryDataList;

    public List<CategoryDataModel> getCategoryDataList() {
        return categoryDataList;
    }
}
