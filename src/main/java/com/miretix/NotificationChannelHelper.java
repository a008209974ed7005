package com.miretix;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public final class NotificationChannelHelper {
    /**
     * A payload with a positive priority goes to the high-importance channel, others to the
     * default one; the channel is created on first use.
     */
    public static String getChannelId(Context context, NotificationManager manager, Payload payload) {
        boolean high = payload != null && payload.getPriority() > 0;
        String id = high ? "mireTix_high" : "mireTix_default";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(id) == null) {
            manager.createNotificationChannel(new NotificationChannel(id, context.getString(high ? R.string.iz_channel_high : R.string.iz_channel_default),
                    high ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_DEFAULT));
        }
        return id;
    }
}
