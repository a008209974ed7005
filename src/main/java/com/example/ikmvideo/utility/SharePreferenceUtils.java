/*
 * Wraps one private SharedPreferences file in a lazily created singleton whose preferences handle
 * sits in a static field. Each static helper first calls getInstance so that field is set, then
 * reads or writes through it. String lists are stored as one comma-joined string and boolean flags
 * are stored directly. Three counters record how many times the how-to, intro and splash-message
 * checks have run.
 */
package com.example.ikmvideo.utility;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;

public class SharePreferenceUtils {

    /**
     * Created on the first getInstance call with whatever context is passed; later contexts are
     * ignored, and pref and et stay bound to the first one.
     */
    static SharePreferenceUtils instance = null;
    static SharedPreferences pref = null;
    static SharedPreferences.Editor et = null;
    Context context;
    public static final String SHAREPREF_KEY_LIKE = "KeyPrefsLike";

    public static final String KEY_LIKE = "likePosition";

    private SharePreferenceUtils(Context context) {
        this.context = context;
        pref = context.getSharedPreferences(SHAREPREF_KEY_LIKE, Context.MODE_PRIVATE);
        et = pref.edit();
    }

    public static SharePreferenceUtils getInstance(Context ctx) {
        if (instance == null) {
            instance = new SharePreferenceUtils(ctx);
        }
        return instance;
    }

    /**
     * Joins the list with commas and saves it asynchronously with apply; items that contain a
     * comma come back split into several items.
     */
    public static void saveArrayList(Context ctx, ArrayList<String> list, String key) {
        getInstance(ctx);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, convertToString(list));
        editor.apply();
    }

    public static ArrayList<String> getArrayList(Context ctx, String key) {
        getInstance(ctx);
        // With nothing stored under the key, the default text "null" yields a one-element list
        // holding the string "null", not an empty list.
        return convertToArray(pref.getString(key, "null"));
    }

    public static ArrayList<String> convertToArray(String string) {
        return new ArrayList<String>(Arrays.asList(string.split(",")));
    }

    /**
     * Puts a comma between items, with none leading or trailing; for example, ["a", "b"] becomes
     * "a,b".
     */
    public static String convertToString(ArrayList<String> arraylist) {
        StringBuilder stringBuilder = new StringBuilder();
        String delim = "";
        for (String i : arraylist) {
            stringBuilder.append(delim).append(i);
            delim = ",";
        }
        return stringBuilder.toString();
    }

    public static void setOnceStatusBool(Context mContext, String key,
                                         boolean value) {
        // Same effect as calling getInstance unconditionally, since the instance is created only
        // once either way.
        if (pref == null) {
            getInstance(mContext);
        }
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getOnceStatusBool(Context mContext, String key) {
        getInstance(mContext);
        return pref.getBoolean(key, false);
    }


    /**
     * Returns true only while the stored count is still 0, and every call increments the count and
     * writes it synchronously with commit. For example, stored 0 writes 1 and returns true; the
     * next call reads 1, writes 2 and returns false.
     */
    public static boolean isShowHowUse(Context context) {
        getInstance(context);
        int tempOnce = pref.getInt(Constants.HOWUSE_KEY, 0);
        Global.printLog("shareCnt", "00====" + tempOnce);
        SharedPreferences.Editor edit = pref.edit();
        if (tempOnce == 0) {

            tempOnce = tempOnce + 1;
            Global.printLog("shareCnt", "22====" + tempOnce);
            edit.putInt(Constants.HOWUSE_KEY, tempOnce);
            edit.commit();
            return true;
        } else {
            tempOnce++;
            Global.printLog("shareCnt", "22====" + tempOnce);
            edit.putInt(Constants.HOWUSE_KEY, tempOnce);
            edit.commit();
            return false;
        }
    }

    /**
     * Same first-call-only counter as isShowHowUse, kept under INTRO_KEY.
     */
    public static boolean isShowIntro(Context context) {
        getInstance(context);
        int tempOnce = pref.getInt(Constants.INTRO_KEY, 0);
        Global.printLog("shareCnt", "00====" + tempOnce);
        SharedPreferences.Editor edit = pref.edit();
        if (tempOnce == 0) {

            tempOnce = tempOnce + 1;
            Global.printLog("shareCnt", "22====" + tempOnce);
            edit.putInt(Constants.INTRO_KEY, tempOnce);
            edit.commit();
            return true;
        } else {
            tempOnce++;
            Global.printLog("shareCnt", "22====" + tempOnce);
            edit.putInt(Constants.INTRO_KEY, tempOnce);
            edit.commit();
            return false;
        }
    }

    /**
     * Same counter again under SPLASH_MSG_KEY; the three keys share one preferences file but count
     * independently.
     */
    public static boolean isShowSplashMsg(Context context) {
        getInstance(context);
        int tempOnce = pref.getInt(Constants.SPLASH_MSG_KEY, 0);
        Global.printLog("shareCnt", "00====" + tempOnce);
        SharedPreferences.Editor edit = pref.edit();
        if (tempOnce == 0) {

            tempOnce = tempOnce + 1;
            Global.printLog("shareCnt", "22====" + tempOnce);
            edit.putInt(Constants.SPLASH_MSG_KEY, tempOnce);
            edit.commit();
            return true;
        } else {
            tempOnce++;
            Global.printLog("shareCnt", "22====" + tempOnce);
            edit.putInt(Constants.SPLASH_MSG_KEY, tempOnce);
            edit.commit();
            return false;
        }
    }

}
