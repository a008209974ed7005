/*
 * Returns a new StringBuilder that starts with the given text.
 */
package com.miretix;

public final class StringBuilders {
    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }
}
