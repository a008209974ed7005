/*
 * Service connection callback that turns the bound binder into a Messenger on the shared client,
 * clears its binding flag and sends the messages queued while binding.
 */
package com.miretix;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public final class MessengerConnection implements ServiceConnection {


    public MessengerConnection(MessengerClient client) {
        this.client = client;
    }


    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Holding the client's lock across setting the messenger, flushing and clearing makes
        // these one step for code synchronized on the same client.
        synchronized (client) {
            client.messenger = new Messenger(service); client.binding = false;/*
        Messages queued before the connection callback was called
        are sent all at once now */
            for (Message m : client.pendingMessages) {
                try {
                    client.messenger.send(m);
                } catch (RemoteException e) {
                    // A failed send is reported and the loop goes on; that message is still
                    // cleared below and not retried.
                    ExceptionReporter.report(e);
                }
            }

            client.pendingMessages.clear();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.messenger = null;
        client.binding = false;
    }

    public final MessengerClient client;

}
