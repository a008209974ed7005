package com.example.funnyvideo.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings (first-run flag, chosen language).
 */
public class PrefManager {
    private static final String PREF_NAME = "funnyvideo_pref";
    private final SharedPreferences pref;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Unset flags read as true, so "isFirstTime" holds until onboarding clears it.
     */
    public boolean getBoolean(String key) {
        return pref.getBoolean(key, true);
    }

    public void setBoolean(String key, boolean value) {
        pref.edit().putBoolean(key, value).apply();
    }

    /**
     * "" when unset.
     */
    public String getString(String key) {
        return pref.getString(key, "");
    }

    public void setString(String key, String value) {
        pref.edit().putString(key, value).apply();
    }
}
