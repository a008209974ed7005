/*
 * Forwards lifecycle events to an AppOpenManager, so that only ON_START calls its onStart, and
 * only when no earlier method call was made for this dispatch.
 */
package com.example.gfc_adshelper_funnyvideo.ad.open;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {

    final AppOpenManager appOpenManager;

    AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean anyMethodCalled, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // When anyMethodCalled is true, nothing further runs for this event.
        if (anyMethodCalled) {
            return;
        }

        if (event == Lifecycle.Event.ON_START) {
            // With a logger, approveCall decides whether onStart runs; without one it always runs.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                appOpenManager.onStart();
            }
            return;
        }
    }
}
