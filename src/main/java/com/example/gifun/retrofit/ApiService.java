package com.example.gifun.retrofit;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Both calls post a form to "<key>/<packageName>" relative to the base URL and send auth as a
 * single form field.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("{addMe}/{addMe1}")
    Call<Caption> getCaptionList(@Path("addMe") String captionkey, @Path("addMe1") String packageName, @Field("Caption") String auth);

    @FormUrlEncoded
    @POST("{addMe}/{addMe1}")
    Call<Emoji> getEmojiList(@Path("addMe") String emojikey, @Path("addMe1") String packageName, @Field("Emoji") String auth);
}
