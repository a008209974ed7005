/*
 * Callback for a notification click report: on failure it records the notification id under the
 * offline last-click preference key unless the stored JSON array already holds that id, and on
 * success it examines the stored array; any exception in either path is logged rather than thrown.
 */
package com.miretix;

import android.content.Context;

import org.json.JSONArray;

public final class LastClickOfflineCallback extends RequestClient.ResponseCallback {

    public final Context context;
    public final String clickTag;
    /**
     * Captured at construction so the failure path can save this notification id together with its
     * click tag.
     */
    public final String notificationId;
    public final int lastClickIndex;
    public final PreferenceUtil preferences;

    public LastClickOfflineCallback(PreferenceUtil preferences, String notificationId, Context context, String clickTag) {
        super();
        this.preferences = preferences;
        this.lastClickIndex = -1;
        this.notificationId = notificationId;
        this.context = context;
        this.clickTag = clickTag;
    }

    @Override
    public final void onError(int statusCode, String responseString, Throwable throwable) {
        super.onError(statusCode, responseString, throwable);
        try {
            // An empty stored value means no array exists yet, so the id is saved without the
            // duplicate check; otherwise a matching id returns early and nothing is saved.
            if (!preferences.getStringData("iZ_Notification_Last_Click_Offline").isEmpty()) {
                // Already stored offline: nothing more to save
                if(NotificationDataHelper.containsNotificationId(new JSONArray(preferences.getStringData("iZ_Notification_Last_Click_Offline")),this.notificationId))
                    return;
                NotificationDataHelper.saveNotificationData(context, clickTag, "iZ_Notification_Last_Click_Offline", this.notificationId, "0", 0);
            } else {
                NotificationDataHelper.saveNotificationData(context, clickTag, "iZ_Notification_Last_Click_Offline", this.notificationId, "0", 0);
            }
        } catch (Exception ee) {
            // Also catches JSON parse failures from a malformed stored value, so a bad entry
            // produces only a log line.
            Logger.e(mireTix.appContext, StringBuilders.create("LastClick").append(ee.toString()).toString(), "[Log.V]->");
        }
    }

    @Override
    public final void onSuccess(String response) {
        super.onSuccess(response);
        try {
            if (!preferences.getStringData("iZ_Notification_Last_Click_Offline").isEmpty()) {
                if(lastClickIndex >=0){
                    JSONArray arr = new JSONArray(preferences.getStringData("iZ_Notification_Last_Click_Offline"));
                    arr.remove(lastClickIndex);
                    preferences.setStringData("iZ_Notification_Last_Click_Offline", null);
                }
            }
        } catch (Exception ee) {
            Logger.e(mireTix.appContext, StringBuilders.create("LastClick").append(ee.toString()).toString(), "[Log.V]->");
        }
    }
}
