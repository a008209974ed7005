/*
 * A logging contract taking a message with or without a throwable, plus a static e that logs at
 * error level under tag.
 */
package com.miretix;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface Logger {
    void log(@NonNull String message);

    void log(@NonNull String message, @Nullable Throwable throwable);

    static void e(Context context, String message, String tag) {
        Log.e(tag, message);
    }
}
