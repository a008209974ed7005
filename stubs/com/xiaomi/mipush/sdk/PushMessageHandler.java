// Stand-in for Xiaomi push's message handler: hands each push intent on to the app's push client
// as a broadcast with action "com.miretix.PUSH" inside this package (com.miretix.PushReceiver).
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

public class PushMessageHandler {
    private static final String ACTION_PUSH = "com.miretix.PUSH";

    public static void a(Context context, Intent intent) {
        Intent push = new Intent(intent);
        push.setAction(ACTION_PUSH);
        push.setComponent(null);
        push.setPackage(context.getPackageName());
        context.sendBroadcast(push);
    }
}
