/*
 * Entry point of the push client: initialize stores the application context and returns a Builder
 * whose build publishes the app's listeners into static fields that KeyProcessor, PushReceiver and
 * openNotification read. initialize must run before build, and before anything reads appContext.
 * promptForPushNotifications defers the permission request to the first resumed activity.
 * openNotification turns a tapped notification's intent into a listener call or an app launch.
 */
package com.miretix;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

/**
 * The push client: the app's listeners, the notification permission, and the way back from a
 * tapped notification. Pushes arrive through PushReceiver.
 */
public final class mireTix {
    public static final String ACTION_OPEN = "com.miretix.OPEN";
    public static final String ACTION_DISMISS = "com.miretix.DISMISS";

    public static Context appContext;
    public static TokenReceivedListener tokenReceivedListener;
    public static NotificationHelperListener notificationHelperListener;
    public static NotificationWebViewListener notificationWebViewListener;
    public static PackageProcessor packageProcessor;

    public static Builder initialize(Context context) {
        // Falls back to the given context when it has no application context, so appContext is set
        // either way.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new Builder();
    }

    public static final class Builder {
        private NotificationHelperListener receiveListener;
        private NotificationWebViewListener landingURLListener;
        private TokenReceivedListener tokenListener;

        public Builder setNotificationReceiveListener(NotificationHelperListener listener) {
            receiveListener = listener;
            return this;
        }

        public Builder setLandingURLListener(NotificationWebViewListener listener) {
            landingURLListener = listener;
            return this;
        }

        public Builder setTokenReceivedListener(TokenReceivedListener listener) {
            tokenListener = listener;
            return this;
        }

        /** Registers the listeners; a token kept from before reaches the token listener. */
        public void build() {
            notificationHelperListener = receiveListener;
            notificationWebViewListener = landingURLListener;
            tokenReceivedListener = tokenListener;
            // Each build replaces the shared processor with a new one; PushReceiver only creates
            // one when this field is still null.
            packageProcessor = new PackageProcessor(30);
            String token = PreferenceUtil.getInstance(appContext).getStringData("token");
            // A stored token is handed to DeferredCall on the main thread after build returns; an
            // empty value, which is what a missing key reads as, skips this.
            if (!token.isEmpty()) new Handler(Looper.getMainLooper()).post(new DeferredCall(token));
        }
    }

    /**
     * From Android 13 on, asks for the notification permission when the first screen of the app
     * shows, unless it is granted already.
     */
    public static void promptForPushNotifications() {
        // Returns below Android 13, where POST_NOTIFICATIONS is not a runtime permission, and when
        // appContext is not an Application, since lifecycle callbacks need one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || !(appContext instanceof Application)) return;
        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) return;
        final Application application = (Application) appContext;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Unregistering first limits the request to the first resumed activity; the
                // permission is checked again because it may have been granted in the meantime.
                application.unregisterActivityLifecycleCallbacks(this);
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1001);
            }

            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            @Override public void onActivityDestroyed(Activity activity) {}
        });
    }

    public static void enablePulse(Context context, boolean enable) {
        PreferenceUtil.getInstance(context).setBooleanData("pulse", enable);
    }

    /** Tells the app, on the main thread, that a notification was shown. */
    public static void notificationView(final Payload payload) {
        // The listener field is read when the posted message runs, so a listener registered after
        // this call still receives it.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (notificationHelperListener != null) notificationHelperListener.onNotificationReceived(payload);
        });
    }

    /** As notificationView; payloadJson holds every payload kept so far. */
    public static void notificationViewHybrid(String payloadJson, Payload payload) {
        // payloadJson is not passed on; the listener receives only the payload.
        notificationView(payload);
    }

    public static void invokeFail(Exception e) {
        Log.w("mireTix", "invokeFail: " + e);
    }

    /**
     * A tap on a notification or one of its buttons: the landing-URL listener gets a web-view
     * link, the receive listener any other; without listeners the app is launched.
     */
    static void openNotification(Context context, Intent intent) {
        // Only button taps, extra "button" 1 or 2, cancel the notification by its "id" extra;
        // cancelling with no tag matches only a notification posted with a null tag.
        if (intent.getIntExtra("button", 0) > 0)
            NotificationManagerCompat.from(context).cancel(intent.getIntExtra("id", 0));
        String link = intent.getStringExtra("link");
        // The web-view listener is used only when the "webView" extra is "1" and it is registered;
        // otherwise the link falls through to the receive listener.
        if ("1".equals(intent.getStringExtra("webView")) && notificationWebViewListener != null) {
            notificationWebViewListener.onWebView(link);
        } else if (notificationHelperListener != null) {
            notificationHelperListener.onNotificationOpened(link);
        } else {
            // With no listener registered, the app's launch intent is started;
            // FLAG_ACTIVITY_NEW_TASK is needed because callers pass the application context, not
            // an activity.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(PayloadUtils.getLaunchPackage(context));
            if (launch != null) context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
