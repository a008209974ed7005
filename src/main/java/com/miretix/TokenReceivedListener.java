/*
 * Callback given the push token by KeyProcessor when it changes or on request.
 */
package com.miretix;

public interface TokenReceivedListener {
    void onTokenReceived(String token);
}
