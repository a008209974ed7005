/*
 * Fetches a JSON object from the server's "config" address on a worker thread and copies its
 * top-level primitive values into same-named public static fields of AdsID and AdsID_mems by
 * reflection. It also replaces AdsID's custom image list and sets the three Constants API bases
 * from the same JSON. On any failure the full-screen network codes are blanked instead. The
 * listener then hears onLoad or onFail on the main thread, so it should be called before code that
 * reads those fields.
 */
package com.example.gfc_adshelper_funnyvideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.basehelper.model.BaseData;
import com.example.funnyvideo.R;
import com.example.gfc_adshelper_funnyvideo.model.ServerCustomImagestatus;
import com.example.gfc_adshelper_memes.AdsID_mems;
import com.example.ikmvideo.utility.Constants;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Loads the remote ad configuration from {server_url}config into the static fields of AdsID and
 * AdsID_mems (and the beat-video API bases), then reports to the listener on the main thread.
 */
public class RemoteHElper {

    public interface configListner {
        void onFail();

        void onLoad();
    }

    public static void loadConfig(final Activity activity, final configListner listner) {
        final String url = activity.getString(R.string.server_url) + "config";
        final Handler handler = new Handler(Looper.getMainLooper());
        // HttpURLConnection work cannot run on the main thread, so the fetch runs on its own
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean loaded;
                try {
                    // A failure in fetching, parsing or applying lands in the catch; fields set
                    // before the failing key keep their new values.
                    applyConfig(fetch(url));
                    loaded = true;
                } catch (Exception e) {
                    AdsHelper.printAdsLog("RemoteHElper", "config failed: " + e);
                    // No config, no ad to try: an empty network code makes every gate navigate directly.
                    AdsID.Network_Full = "";
                    AdsID_mems.Network_Full_mems = "";
                    loaded = false;
                }
                // A final copy is needed so the posted Runnable can capture the result.
                final boolean ok = loaded;
                // Posting to the main looper lets the listener touch views and start activities.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            listner.onLoad();
                        } else {
                            listner.onFail();
                        }
                    }
                });
            }
        }).start();
    }

    private static JsonObject fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            // Any status other than 200, redirects included, becomes an exception and so ends in
            // onFail.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + connection.getResponseCode());
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                // getAsJsonObject throws when the top-level JSON is an array or primitive, which
                // also ends in onFail.
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        } finally {
            // Runs on success and on every error path.
            connection.disconnect();
        }
    }

    private static void applyConfig(JsonObject config) throws Exception {
        // Each key is tried on both classes: a key declared in both sets both fields, and a key
        // declared in neither is ignored.
        for (Map.Entry<String, JsonElement> entry : config.entrySet()) {
            setField(AdsID.class, entry.getKey(), entry.getValue());
            setField(AdsID_mems.class, entry.getKey(), entry.getValue());
        }
        if (config.has("mserverCustomImages")) {
            List<ServerCustomImagestatus> images = new Gson().fromJson(config.get("mserverCustomImages"),
                    new TypeToken<List<ServerCustomImagestatus>>() {
                    }.getType());
            // The list is replaced, not appended to; a "mserverCustomImages" value of null leaves
            // it empty.
            AdsID.mserverCustomImages.clear();
            if (images != null) {
                AdsID.mserverCustomImages.addAll(images);
            }
        }
        // The whole config is read again as BaseData, and the three Constants are overwritten with
        // whatever its getters return, even when the config lacks those keys.
        BaseData baseData = new Gson().fromJson(config, BaseData.class);
        Constants.ApiBase = baseData.getApiBase();
        Constants.ApiRoute = baseData.getApiRoute();
        Constants.SpaceBase = baseData.getSpaceBase();
    }

    /** Sets the public static String/boolean/int field of that name, if the class declares one. */
    private static void setField(Class<?> holder, String name, JsonElement value) throws Exception {
        Field field;
        try {
            field = holder.getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            return;
        }
        // Instance or non-public fields are skipped, and so are array, object and null values.
        if (!Modifier.isStatic(field.getModifiers()) || !Modifier.isPublic(field.getModifiers()) || !value.isJsonPrimitive()) {
            return;
        }
        Class<?> type = field.getType();
        if (type == String.class) {
            field.set(null, value.getAsString());
        } else if (type == boolean.class) {
            // Gson reads a string such as "1" or "yes" as false here.
            field.setBoolean(null, value.getAsBoolean());
        } else if (type == int.class) {
            // A non-numeric string such as "abc" throws NumberFormatException, which fails the
            // whole config load. Field types other than String, boolean and int are left
            // unchanged.
            field.setInt(null, value.getAsInt());
        }
    }
}
