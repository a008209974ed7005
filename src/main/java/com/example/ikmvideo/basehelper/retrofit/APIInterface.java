/*
 * Declares a Retrofit call that posts form fields type and cat_id to a caller-supplied URL and
 * parses the reply as a VideosList.
 */
package com.example.ikmvideo.basehelper.retrofit;

import com.example.ikmvideo.model.VideosList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface APIInterface {
    @FormUrlEncoded
    @POST
    Call<VideosList> getOverlayVideos(@Url String url,
                               @Field("type") String type,
                               @Field("cat_id") String cat_id
    );

}
