/*
 * Handles notification broadcasts: the dismiss action cancels the notification whose id is in the
 * extra "id" (0 when missing), and every other action goes to mireTix.openNotification with the
 * application context.
 */
package com.miretix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

/**
 * Taps before Android 12 and the dismiss button of a sticky notification.
 */
public final class NotificationActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (mireTix.ACTION_DISMISS.equals(intent.getAction()))
            NotificationManagerCompat.from(context).cancel(intent.getIntExtra("id", 0));
        else mireTix.openNotification(context.getApplicationContext(), intent);
    }
}
