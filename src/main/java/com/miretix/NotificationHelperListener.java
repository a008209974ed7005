/*
 * Callbacks telling the app a notification arrived or was opened with its link.
 */
package com.miretix;

public interface NotificationHelperListener {
    void onNotificationReceived(Payload payload);

    void onNotificationOpened(String deepLinkURL);
}
