/*
 * Holds a Messenger, a binding flag and a list of pending messages; no behaviour.
 */
package com.miretix;

import android.os.Message;
import android.os.Messenger;

import java.util.ArrayList;
import java.util.List;

public final class MessengerClient {
    public Messenger messenger;
    public boolean binding;
    public final List<Message> pendingMessages = new ArrayList<>();
}
