/*
 * Posts a notification through the system manager under a tag and id; a null notification is
 * replaced by a minimal auto-cancelling one showing only the title.
 */
package com.miretix;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

public final class NotificationPoster {
    /**
     * Posts the notification under tag and id; without one, a plain notification showing title.
     */
    public static void post(Context context, String title, int id, String tag, Notification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notification == null) {
            // A null payload makes getChannelId pick the default-importance channel, creating it
            // first on Android 8 and later.
            notification = new NotificationCompat.Builder(context, NotificationChannelHelper.getChannelId(context, manager, null))
                    .setSmallIcon(NotificationHelper.getSmallIcon()).setContentTitle(title).setAutoCancel(true).build();
        }
        manager.notify(tag, id, notification);
    }
}
