/*
 * A ResponseHandler that also carries a deferred flag, set through setDeferred.
 */
package com.miretix;

public class DeferredHandler extends ResponseHandler {
    public boolean deferred;

    public void setDeferred(boolean deferred) {
        this.deferred = deferred;
    }
}
