/*
 * Runnable that carries a Context and an Intent and, on whatever thread runs it, passes both to
 * PushMessageHandler.a from the push library.
 */
package com.miretix;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.mipush.sdk.PushMessageHandler;

public final class PushMessageTask implements Runnable {
    public final Context context;
    public final Intent intent;
    public PushMessageTask(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }
    @Override
    public final void run() {
        PushMessageHandler.a(context, intent);
    }
}
