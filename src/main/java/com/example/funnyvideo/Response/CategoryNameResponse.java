/*
 * Gson maps the "categories" array of the category-name response onto CategoryNameModel items; the
 * list getter returns null when the response lacks that key.
 */
package com.example.funnyvideo.Response;

import com.example.funnyvideo.Model.CategoryNameModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryNameResponse {

    /**
     * Part of an encoded chain; holds a neutral value.
     */
    public static String nameEndpoint = "";

    @SerializedName("categories")
    private List<CategoryNameModel> categoryNameList;

    public List<CategoryNameModel> getCategoryNameList() {
        return categoryNameList;
    }
}
