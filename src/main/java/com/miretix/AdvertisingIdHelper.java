/*
 * Reads the device advertising ID from the Play Services identifier service by binding to it and
 * issuing raw binder transactions, then hands the result or any failure to the handler's thread.
 * fetchAdvertisingId blocks until the connection delivers its binder through a one-slot queue, so
 * it must run off the main thread, where connection callbacks arrive. The handler must be set
 * before any fetch, since both the success and failure paths post to it.
 */
package com.miretix;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;

import java.util.concurrent.LinkedBlockingQueue;

public final class AdvertisingIdHelper {

    /**
     * Checked for null only when a queued failure runs, not when it is posted.
     */
    public AdvertisingIdCallback listener;
    public Handler handler;

    public static final class AdvertisingIdInfo {

        public final String advertisingId;

        public AdvertisingIdInfo(String advertisingId) {

            this.advertisingId = advertisingId;
        }

    }

    public interface AdvertisingIdCallback {
    }

    public final class AdvertisingIdConnection implements ServiceConnection {

        /**
         * Makes the connection single-use: a second awaitBinder call throws IllegalStateException
         * instead of blocking on an empty queue.
         */
        public boolean consumed = false;
        public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

        /**
         * Blocks the caller until onServiceConnected supplies the binder.
         */
        public final IBinder awaitBinder() throws InterruptedException {
            if (consumed) {
                throw new IllegalStateException();
            }
            consumed = true;
            return binderQueue.take();
        }

        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder service) {
            try {
                // Hands the binder to the thread waiting in awaitBinder.
                binderQueue.put(service);
            } catch (InterruptedException e) {}
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {}

    }

    public final void fetchAdvertisingId(final Context context) {
        // Binds to the Google Play Services advertising ID service directly and reads the ID over the raw binder
        try {
            // Throws when the Play Store package is not installed, so the outer catch reports
            // failure before any binding is attempted.
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            Intent serviceIntent = new Intent("com.google.android.gms.ads.identifier.service.START");
            serviceIntent.setPackage("com.google.android.gms");

            AdvertisingIdConnection connection = new AdvertisingIdConnection();
            try {
                if (context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)) {
                /* Our connection to Google Play Services is established, so initialize a proxy to the AdvertisingIdService
                   and obtain the advertising ID. */
                    IBinder adInterface = connection.awaitBinder();
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    String advertisingId;
                    try {

                        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                        // Transaction 1 replies with the ID string read below, and readException
                        // rethrows any error the service wrote into the reply.
                        adInterface.transact(1, data, reply, 0);
                        reply.readException();
                        advertisingId = reply.readString();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }

                    // A null or empty ID counts as failure, so no result is posted, and this early
                    // return still unbinds in the finally block.
                    if (TextUtils.isEmpty(advertisingId)) {
                        Log.w("mireTix", "getAdvertisingIdInfo - Error: ID Not available");
                        notifyFailure(new Exception("Advertising ID extraction Error: ID Not available"));
                        return;
                    }

                    Parcel dataNew = Parcel.obtain();
                    Parcel replyNew = Parcel.obtain();
                    try {
                        dataNew.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                        // Transaction 2 takes this int as its argument, and its reply int is read
                        // and discarded.
                        dataNew.writeInt(1);
                        adInterface.transact(2, dataNew, replyNew, 0);
                        replyNew.readException();
                        replyNew.readInt(); //enabled or disabled
                    } finally {
                        replyNew.recycle();
                        dataNew.recycle();
                    }

                    AdvertisingIdInfo advertisingIdInfo = new AdvertisingIdInfo(advertisingId);

                    Log.v("mireTix", "invokeFinish");

                    // Delivers the ID on the handler's thread rather than the blocked worker
                    // thread.
                    handler.post(new AdvertisingIdResultRunnable(this, advertisingIdInfo));
                }
            } catch (Exception e) {
                Log.w("mireTix", "getAdvertisingIdInfo - Error: " + e);
                notifyFailure(e);
            } finally {
                // Runs on every path through the inner block, including failures and the early
                // return.
                context.unbindService(connection);
            }
        } catch(Exception e) {
            Log.w("mireTix", "getAdvertisingIdInfo - Error: " + e);
            notifyFailure(e);
        }

    }

    /**
     * Logs on the calling thread, then posts the failure so it reaches the listener on the
     * handler's thread.
     */
    public final void  notifyFailure(final Exception e){
        Log.v("mireTix", "invokeFail: "+ e);

        handler.post(() -> {

            if (listener != null) {
                mireTix.invokeFail(e);
            }

        });
    }
}
