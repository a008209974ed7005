/*
 * Package task that drains the records buffered in TrafficRecorder and inserts them into the
 * traffic table of a SQLite database in a single transaction.
 */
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
        synchronized (TrafficRecorder.lock) {
            // Copying and then clearing under the recorder lock lets new records be buffered while
            // the slower database write runs outside that lock.
            records = new ArrayList<>(TrafficRecorder.pendingRecords);
            TrafficRecorder.pendingRecords.clear();
        }

        try {
            synchronized (TrafficDbHelper.lock) {
                TrafficDbHelper helper = TrafficRecorder.dbHelper;
                // The helper is created lazily and stored back in TrafficRecorder so later runs
                // reuse it; the helper lock keeps two tasks from both creating it.
                if (helper == null) {
                    helper = new TrafficDbHelper(this.context);
                    TrafficRecorder.dbHelper = helper;
                }

                SQLiteDatabase db = helper.getWritableDatabase();
                db.beginTransaction();
                try {
                    // insert into sqlite
                    for (TrafficRecorder.Record record: records){
                        ContentValues values = new ContentValues();
                        values.put("package_name", record.packageName);
                        values.put("message_ts", record.messageTs);
                        values.put("network_type", record.networkType);
                        values.put("bytes", record.bytes);
                        values.put("rcv", record.rcv);
                        values.put("imsi", record.imsi);
                        db.insert("traffic", null, values);
                    }
                    // Marked successful only after every insert; if an exception escapes first,
                    // endTransaction rolls back all inserts of this batch.
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
        } catch (Throwable t){ExceptionReporter.report(t);}
            }
}
