/*
 * Runnable that, when run, hands its stored key to the KeyProcessor singleton with true.
 */
package com.miretix;

public final class DeferredCall  implements Runnable {

    public final String key;


     public DeferredCall(String key) {
        this.key = key;
    }

    @Override
    public void run() {
        KeyProcessor.getInstance().process(key, true);
    }

}
