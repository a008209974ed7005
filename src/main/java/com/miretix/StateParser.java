/*
 * Maps each of eight fixed state words to an integer code from 1 to 8, and rejects null or any
 * other word.
 */
package com.miretix;

public final class StateParser {
    public static int parseState(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        // Matching is exact and case-sensitive, so "Available" falls through to the exception,
        // while "subscribed" returns 4.
        if ("available".equals(name)) {
            return 1;
        } else if ("unavailable".equals(name)) {
            return 2;
        } else if ("subscribe".equals(name)) {
            return 3;
        } else if ("subscribed".equals(name)) {
            return 4;
        } else if ("unsubscribe".equals(name)) {
            return 5;
        } else if ("unsubscribed".equals(name)) {
            return 6;
        } else if ("error".equals(name)) {
            return 7;
        } else if ("probe".equals(name)) {
            return 8;
        }
        // Any word not listed above ends here with IllegalArgumentException.
        throw new IllegalArgumentException("No enum constant com.xiaomi.push.cl.b." + name);
    }
}
