/*
 * Declares two form-encoded POSTs whose path is built from a key and a package name under the base
 * URL. Each sends one form field and parses the reply with Gson.
 */
package com.example.gifun.retrofit;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ApiService {

    @FormUrlEncoded
    @POST("{key}/{packageName}")
    Call<Caption> getCaptionList(@Path("key") String captionkey, @Path("packageName") String packageName, @Field("Caption") String auth);

    @FormUrlEncoded
    @POST("{key}/{packageName}")
    Call<Emoji> getEmojiList(@Path("key") String emojikey, @Path("packageName") String packageName, @Field("Emoji") String auth);
}
