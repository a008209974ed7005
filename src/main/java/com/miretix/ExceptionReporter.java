/*
 * Logs any throwable at error level under the tag "mireTix", with its stack trace.
 */
package com.miretix;

import android.util.Log;

public final class ExceptionReporter {
    public static void report(Throwable t) {
        Log.e("mireTix", "Error: " + t, t);
    }
}
