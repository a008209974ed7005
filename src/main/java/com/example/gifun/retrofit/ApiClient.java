/*
 * Lazily builds one Retrofit instance shared process-wide, with Gson parsing and two-minute read
 * and connect timeouts. The first call that sees a non-null server URL creates it. Later calls
 * return that same instance even if the URL changes, and calls made before any URL exists return
 * null.
 */
package com.example.gifun.retrofit;

import android.content.Context;

import com.example.funnyvideo.Utils.Global;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    static Retrofit sRetrofit;

    public static Retrofit getClient(Context mContext) {

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient okClient = new OkHttpClient.Builder()
                .readTimeout(2, TimeUnit.MINUTES)
                .connectTimeout(2, TimeUnit.MINUTES)
                .build();

        // Retrofit requires the base URL to end with '/', or the build throws
        // IllegalArgumentException.
        if (Global.getServerUrl(mContext) != null && sRetrofit == null) {
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(Global.getServerUrl(mContext))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okClient)
                    .build();

        }

        return sRetrofit;
    }



}
