/*
 * Callback handed the link of a notification meant for the app's web view.
 */
package com.miretix;

public interface NotificationWebViewListener {
    void onWebView(String url);
}
