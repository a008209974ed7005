package com.example.funnyvideo.Retrofit;

import com.example.funnyvideo.Response.CategoryDataResponse;
import com.example.funnyvideo.Response.CategoryNameResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Calls of the funny-video content server: the category names, the videos of a category and the
 * newest videos of a category.
 */
public interface ApiService {

    @GET("funny/categories")
    Call<CategoryNameResponse> getCategoryNameList(@Query("cat_name") String unused);

    @GET("funny/videos")
    Call<CategoryDataResponse> getCategoryDataList(@Query("cat_name") String categoryName);

    @GET("funny/latest")
    Call<CategoryDataResponse> getLatestVideoList(@Query("cat_name") String categoryName);
}
