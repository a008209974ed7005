package com.example.funnyvideo.Retrofit;

import com.example.funnyvideo.MyApplication;
import com.example.funnyvideo.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the funny-video content server. The base address is the one server setting,
 * R.string.server_url, read through the application instance.
 */
public class ApiClient {

    private static Retrofit sRetrofit;

    public static Retrofit getClient() {
        if (sRetrofit == null) {
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(MyApplication.getInstance().getString(R.string.server_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sRetrofit;
    }
}
