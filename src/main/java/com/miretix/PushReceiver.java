package com.miretix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

/**
 * Where a push reaches the client (action com.miretix.PUSH, from the push SDK's message handler):
 * extra "token" carries a new push token, extra "payload" the JSON of a notification, which is
 * posted off the main thread.
 */
public final class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mireTix.appContext == null) mireTix.appContext = context.getApplicationContext();
        String token = intent.getStringExtra("token");
        if (token != null) KeyProcessor.getInstance().process(token, false);
        String json = intent.getStringExtra("payload");
        if (json == null) return;
        final Payload payload;
        try {
            payload = new Payload(new JSONObject(json));
        } catch (Exception e) {
            ExceptionReporter.report(e);
            return;
        }
        if (mireTix.packageProcessor == null) mireTix.packageProcessor = new PackageProcessor(30);
        final PendingResult result = goAsync();
        mireTix.packageProcessor.enqueue(new PackageProcessor.PackageTask() {
            @Override
            public void perform() {
                try {
                    new NotificationTask(payload).run();
                } catch (Throwable t) {
                    ExceptionReporter.report(t);
                }
            }

            @Override
            public void onFinished() {
                if (result != null) result.finish();
            }
        });
    }
}
