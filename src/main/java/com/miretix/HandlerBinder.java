/*
 * Attaches a request body to a handler by storing the array reference itself.
 */
package com.miretix;

public final class HandlerBinder {
    public static void bind(ResponseHandler handler, byte[] body) {
        handler.body = body;
    }
}
