/*
 * Forwards every log call to up to two loggers, the first and then the second, and skips whichever
 * is null. The fields are public and mutable, so the null check runs again on each call.
 */
package com.miretix;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CompositeLogger implements Logger {
    @Nullable
    public Logger firstLogger;
    @Nullable
    public Logger secondLogger;
    public CompositeLogger(@Nullable Logger logger1, @Nullable Logger logger2) {
        this.firstLogger = logger1;
        this.secondLogger = logger2;
    }

    @Override
    public final void log(@NonNull String message) {
        if (this.firstLogger != null) {
            this.firstLogger.log(message);
        }

        if (this.secondLogger != null) {
            this.secondLogger.log(message);
        }

    }

    @Override
    public final void log(@NonNull String message, @Nullable Throwable throwable) {
        if (this.firstLogger != null) {
            this.firstLogger.log(message, throwable);
        }

        if (this.secondLogger != null) {
            this.secondLogger.log(message, throwable);
        }

    }
}
