/*
 * Keeps notification records as JSON arrays in preference strings: saveNotificationData reads the
 * array stored under a key, appends one record object and writes the whole array back, while
 * containsNotificationId scans such an array for a record whose "id" equals the given one.
 */
package com.miretix;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists of notification records kept as JSON arrays in the preferences.
 */
public final class NotificationDataHelper {

    public static boolean containsNotificationId(JSONArray array, String notificationId) {
        return indexOf(array, notificationId) >= 0;
    }

    private static int indexOf(JSONArray array, String notificationId) {
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null && item.optString("id").equals(notificationId)) return i;
        }
        return -1;
    }

    /** Appends {tag, id, status, retry} to the list stored under key. */
    public static void saveNotificationData(Context context, String tag, String key, String notificationId, String status, int retry) {
        PreferenceUtil preferences = PreferenceUtil.getInstance(context);
        try {
            String stored = preferences.getStringData(key);
            // A missing key reads as an empty string and starts a new array; a stored value that
            // is not a JSON array throws, so the record is reported and not saved.
            JSONArray array = stored.isEmpty() ? new JSONArray() : new JSONArray(stored);
            array.put(new JSONObject().put("tag", tag).put("id", notificationId).put("status", status).put("retry", retry));
            preferences.setStringData(key, array.toString());
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
    }
}
