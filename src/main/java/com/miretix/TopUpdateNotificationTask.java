/*
 * Scheduled task that posts a notification through NotificationPoster under a given id and tag. It
 * carries a scheduler tag built from both values.
 */
package com.miretix;

import android.annotation.TargetApi;
import android.app.Notification;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TopUpdateNotificationTask extends TaskScheduler.TaggedRunnable {
    public final int notificationId;
    public final String tag;
    public final Context context;
    public final Notification notification;
    public final String title;
    public TopUpdateNotificationTask(int notificationId, @Nullable final String tag, @NonNull final Context context, final String title) {
        this.notificationId = notificationId;
        this.tag = tag;
        this.context = context;
        this.title = title;
        // The notification is always null from this constructor, so post receives null for it.
        this.notification = null;
    }
    @NonNull
    @Override
    public final String getTag() {
        // For id 7 and tag "x" this gives "n_top_update_7_x"; a null tag is concatenated as the
        // text "null".
        return "n_top_update_" + notificationId + '_' + tag;
    }
    @Override
    @TargetApi(19)
    public final void run() {
        NotificationPoster.post(context, title, notificationId, tag, notification);
    }
}
