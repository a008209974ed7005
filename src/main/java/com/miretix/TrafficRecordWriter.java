package com.miretix;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public final class TrafficRecordWriter extends PackageProcessor.PackageTask {

    public final Context context;

     public TrafficRecordWriter(final Context context) {
        this.context = context;
    }

    @Override
    public final void perform() {
        // Take the pending records and write them out in one transaction
        ArrayList<TrafficRecorder.Record> records;
        // Copy and clear under the recorder lock, so each record is taken once and recording is
        // not blocked during database work.
        synchronized (TrafficRecorder.lock) {
            records = new ArrayList<>(TrafficRecorder.pendingRecords);
            TrafficRecorder.pendingRecords.clear();
        }

        try {
            synchronized (TrafficDbHelper.lock) {
                TrafficDbHelper ref = TrafficRecorder.dbHelper;
                // Creating the helper inside the lock ensures only one is ever created.
                if (ref == null) {
                    ref = new TrafficDbHelper(this.context);
                    TrafficRecorder.dbHelper = ref;
                }

                SQLiteDatabase db = ref.getWritableDatabase();
                // The inserts commit together or not at all. An empty list commits an empty
                // transaction.
                db.beginTransaction();
                try {
                    // insert into sqlite
                    for (TrafficRecorder.Record trafficStats: records){
                        ContentValues values = new ContentValues();
                        values.put("package_name", trafficStats.packageName);
                        values.put("message_ts", trafficStats.messageTs);
                        values.put("network_type", trafficStats.networkType);
                        values.put("bytes", trafficStats.bytes);
                        values.put("rcv", trafficStats.rcv);
                        values.put("imsi", trafficStats.imsi);
                        db.insert("traffic", null, values);
                    }
                    db.setTransactionSuccessful();
                } finally {
                    // Without setTransactionSuccessful, this rolls back every insert.
                    db.endTransaction();
                }
            }
        } catch (Throwable t){ExceptionReporter.report(t);}
            }
}
