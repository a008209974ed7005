/*
 * Wraps the app-private "mireTix" shared preferences with string and boolean accessors; each
 * getInstance call builds a new wrapper, and every write uses apply, so it shows in memory at once
 * and reaches disk later.
 */
package com.miretix;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceUtil {
    public final SharedPreferences preferences;

    private PreferenceUtil(Context context) {
        preferences = context.getSharedPreferences("mireTix", Context.MODE_PRIVATE);
    }

    public static PreferenceUtil getInstance(Context context) {
        return new PreferenceUtil(context);
    }

    /**
     * A null value removes the key.
     */
    public void setStringData(String key, String value) {
        if (value == null) preferences.edit().remove(key).apply();
        else preferences.edit().putString(key, value).apply();
    }

    public String getStringData(String key) {
        // A missing key reads as an empty string, so callers test isEmpty, not null.
        return preferences.getString(key, "");
    }

    public void setBooleanData(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }
}
