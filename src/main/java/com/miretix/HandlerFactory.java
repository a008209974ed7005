/*
 * Builds a response handler for a request: a disabled request gets none, otherwise the request
 * type picks a handler class, and that handler is bound to the request body.
 */
package com.miretix;

public final class HandlerFactory {

    public static ResponseHandler createHandler(RequestData requestData) {
        ResponseHandler handler = null;

        // Checked first, so a disabled request returns null before its body is read.
        if (requestData.disabled) {
            return null;
        }

        byte[] body = requestData.getBytes();
        RequestType type = requestData.requestType;
        boolean isSync = requestData.direct;

        // Switches on the mapped value for the type's ordinal, not the ordinal itself; a value
        // with no case leaves handler null, so nothing is bound and null is returned.
        switch (RequestTypeSwitchMap.requestTypeMap[type.ordinal()]) {
            case 1: handler = new ImmediateHandler(); break;
            case 2: handler = new QueueHandler(); break;
            case 3: handler = new BufferHandler(); break;
            case 4: handler = new StreamHandler(); break;
            case 5: handler = new FileHandler(); break;
            case 6: handler = new NullHandler(); break;
            case 7: handler = new DefaultHandler(); break;
            case 8: handler = new RetryHandler(); break;
            case 9:
                // The direct flag chooses a synchronous handler or one marked deferred.
                if (isSync) {
                    handler = new DirectHandler();
                } else {
                    DeferredHandler deferredHandler = new DeferredHandler();
                    deferredHandler.setDeferred(true);
                    handler = deferredHandler;
                }
                break;
            case 10: handler = new DefaultHandler(); break;
        }

        if (handler != null) {
            HandlerBinder.bind(handler, body);
        }

        return handler;
    }
}
