package com.miretix;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class MainHandler extends Handler {
    public MainHandler(Looper looper) {
        super(looper);
    }

    /**
     * what 0: a task started on the worker; what 1: it is done, so its onFinished runs here.
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) ((PackageProcessor.PackageTask) msg.obj).onFinished();
    }
}
