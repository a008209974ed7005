/*
 * Builds a Retrofit client that uses Gson conversion and two-minute read and connect timeouts for
 * the base URL passed in. The last client built is kept in a shared field and returned again when
 * the URL is empty.
 */
package com.android.basehelper.retrofit

import android.content.Context

import com.example.gfc_adshelper_funnyvideo.AdsHelper
import com.example.ikmvideo.utility.Global

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class APIClient {


    companion object {

        /**
         * Shared by every caller; it stays null until a call passes a non-empty URL, and each
         * later non-empty call replaces it.
         */
        private var retrofit: Retrofit? = null

        fun getClient(context: Context?, mData: String): Retrofit? {
            Global.printLog("APIClient:: ", "mData:: $mData")

            val interceptor = HttpLoggingInterceptor()
            interceptor.level = HttpLoggingInterceptor.Level.BODY

            val okHttpClient = OkHttpClient.Builder()
                .readTimeout(2, TimeUnit.MINUTES)
                .connectTimeout(2, TimeUnit.MINUTES)
                .build()

            // An empty URL skips the build, so the earlier client, or null if none was built, is
            // returned.
            if (!AdsHelper.isEmptyStr(mData)) {
                retrofit = Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(mData)
                    .client(okHttpClient)
                    .build()
            }
            return retrofit
        }

    }

}
