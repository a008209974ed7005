package com.miretix;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;

import org.json.JSONArray;

import java.util.Arrays;

public final class NotificationHelper {
    public static String flag0 = "0";
    public static int color;
    public static String payloadJson;
    public static int badgeCount;

    public static void setBadgeCount(String count) {
        try {
            badgeCount = Integer.parseInt(count.trim());
        } catch (Exception e) {
            badgeCount = 0;
        }
    }

    /** "#rrggbb" or a colour name; anything else gives the default colour. */
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return NotificationCompat.COLOR_DEFAULT;
        }
    }

    /**
     * The intent a tap sends back to the client: an activity from Android 12 on, a broadcast
     * before. button is 0 for the notification itself, 1 or 2 for its action buttons.
     */
    public static Intent buildIntent(Payload payload, String link, String alt1, String alt2, String actionFlag, String threadFlag, String flag0, int id, int button) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            intent = new Intent(mireTix.appContext, NotificationActionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        } else intent = new Intent(mireTix.appContext, NotificationActionReceiver.class);
        intent.setAction(mireTix.ACTION_OPEN);
        intent.putExtra("link", link);
        intent.putExtra("alt1", alt1);
        intent.putExtra("alt2", alt2);
        intent.putExtra("actionFlag", actionFlag);
        intent.putExtra("threadFlag", threadFlag);
        intent.putExtra("flag0", flag0);
        intent.putExtra("id", id);
        intent.putExtra("button", button);
        intent.putExtra("tag", payload.getTag());
        intent.putExtra("webView", payload.getWebView());
        return intent;
    }

    public static int getSmallIcon() {
        int icon = mireTix.appContext.getApplicationInfo().icon;
        return icon != 0 ? icon : android.R.drawable.stat_notify_chat;
    }

    /** "YES" when the button has a link to open, else "NO". */
    public static String getActionFlag(String link) {
        return link == null || link.isEmpty() ? "NO" : "YES";
    }

    /** Keeps the delivery of a tracked notification with its flags. */
    public static void recordStatus(Payload payload, String flag0, String triggerFlag, String campaignFlag) {
        NotificationDataHelper.saveNotificationData(mireTix.appContext, payload.getTag(), "iZ_Notification_Status", payload.getTag(), flag0 + triggerFlag + campaignFlag, 0);
    }

    /** Appends the payload to the stored "payloadJsonArray". */
    public static void saveHybrid(Context context, Payload payload) {
        PreferenceUtil preferences = PreferenceUtil.getInstance(context);
        JSONArray array;
        try {
            array = new JSONArray(preferences.getStringData("payloadJsonArray"));
        } catch (Exception e) {
            array = new JSONArray();
        }
        array.put(payload.json);
        preferences.setStringData("payloadJsonArray", array.toString());
    }

    /** Cancels the oldest notifications of the app beyond max. */
    public static void trimNotifications(Context context, int max) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        StatusBarNotification[] active = manager.getActiveNotifications();
        Arrays.sort(active, (a, b) -> Long.compare(a.getPostTime(), b.getPostTime()));
        for (int i = 0; i < active.length - max; i++) manager.cancel(active[i].getTag(), active[i].getId());
    }
}
