/*
 * Sets up shared services once, when the process starts. onCreate records the system-created
 * instance as the shared singleton, configures mireTix push notifications, turns on Crashlytics
 * collection and initializes the Audience Network, Google Mobile Ads and AppLovin SDKs, in that
 * order. The class is also mireTix's listener for tokens, received notifications, landing URLs and
 * web views. Tokens and payload titles are only logged. Opening a notification or its web view
 * relaunches MainActivity as a fresh task. IS_SDK_LOADED is the shared flag that turns true once
 * AppLovin reports it is ready.
 */
package com.example.funnyvideo;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.example.funnyvideo.Activity.MainActivity;
import com.example.gfc_adshelper_funnyvideo.ad.open.AppOpenManager;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.miretix.NotificationHelperListener;
import com.miretix.NotificationWebViewListener;
import com.miretix.Payload;
import com.miretix.TokenReceivedListener;
import com.miretix.mireTix;

public class MyApplication extends Application implements TokenReceivedListener, NotificationHelperListener, NotificationWebViewListener {

    /**
     * Assigned in onCreate to the instance Android created, so getInstance returns that object
     * once the application is running.
     */
    private static MyApplication singleton;

    public static MyApplication getInstance() {
        if (singleton == null) {
            singleton = new MyApplication();
        }
        return singleton;
    }

    /**
     * Starts false on every process launch and is set true only inside AppLovin's initialization
     * callback, so readers must tolerate it still being false early on.
     */
    public static boolean IS_SDK_LOADED = false;


    /**
     * MAX is set as the mediation provider before initializeSdk runs, so the provider is already
     * in place when the SDK starts.
     */
    private void initAppLovin() {
        AppLovinSdk.getInstance(MyApplication.this).setMediationProvider(AppLovinMediationProvider.MAX);

        AppLovinSdk.initializeSdk(MyApplication.this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                Log.e("onSdkInitialized: ", "initialized");
                IS_SDK_LOADED = true;
            }
        });


    }

    /**
     * Initializes Audience Network, then registers a fixed set of device ids with AdSettings as
     * test devices.
     */
    private void initAudienceNetwork() {
        AudienceNetworkAds.initialize(MyApplication.this);
        AdSettings.addTestDevice("cde61a54-935a-4d3a-8e8c-9620729912ad");
        AdSettings.addTestDevice("946d01df-9cc4-4065-b32e-46f11b2ad192");
        AdSettings.addTestDevice("c69d92a4-4c70-4a42-893f-e44a8e29c162");
        AdSettings.addTestDevice("ec50a655-5827-430b-a607-294986ccfeed");
        AdSettings.addTestDevice("356a3386-3d12-47ac-ad4d-adc2cc17fc99");
        AdSettings.addTestDevice("704aa799-0978-4e20-9984-4b2880a9384b");
        AdSettings.addTestDevice("e8830706-2fc8-4199-9997-707f3c6732dc");
        AdSettings.addTestDevice("c5dc6f45-3804-4269-9a2a-3ea40d9de084");
        AdSettings.addTestDevice("c388b2e5-cfab-445d-a3f7-cd0abb754a88");
    }

    @Override
    public void onCreate() {
        super.onCreate();


        singleton = this;

        // The builder registers this object as the receive, landing-URL and token listener;
        // nothing takes effect until build() is called, and the prompt below comes after it.
        mireTix.initialize(this)
                .setNotificationReceiveListener(this)
                .setLandingURLListener(this)
                .setTokenReceivedListener(this)
                .build();

        mireTix.promptForPushNotifications();

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        AudienceNetworkAds.initialize(MyApplication.this);

        // The completion callback is empty, so startup never waits for Mobile Ads to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {

            }
        });

        initAudienceNetwork();

        initAppLovin();

        new AppOpenManager(this);
    }

    @Override
    public void onTokenReceived(String s) {
        Log.e("TokenData", s);
    }

    @Override
    public void onNotificationReceived(Payload payload) {
        Log.e("Payload", payload.getTitle());
    }

    @Override
    public void onNotificationOpened(String deepLinkURL) {

        Intent intent = new Intent(MyApplication.this, MainActivity.class);
        // An Application context has no task of its own, so NEW_TASK is required. CLEAR_TASK then
        // drops any existing activities, leaving MainActivity as the only screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onWebView(String s) {

        // Handles a web-view notification the same way as an opened notification: MainActivity
        // starts as the root of a new task.
        Intent intent = new Intent(MyApplication.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }


}
