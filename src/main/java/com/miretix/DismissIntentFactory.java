/*
 * Builds the explicit intent to NotificationActionReceiver whose dismiss action makes that
 * receiver cancel the notification with the given id; the payload's tag rides along as an extra.
 */
package com.miretix;

import android.content.Intent;

public final class DismissIntentFactory {
    /** The broadcast that closes the sticky notification id. */
    public static Intent create(Payload payload, int notificationId) {
        Intent intent = new Intent(mireTix.appContext, NotificationActionReceiver.class);
        intent.setAction(mireTix.ACTION_DISMISS);
        intent.putExtra("id", notificationId);
        intent.putExtra("tag", payload.getTag());
        return intent;
    }
}
