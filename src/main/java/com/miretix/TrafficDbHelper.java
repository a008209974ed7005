/*
 * Opens the SQLite database "mireTix_traffic.db" at schema version 1, holding one traffic table
 * with a row per message.
 */
package com.miretix;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class TrafficDbHelper extends SQLiteOpenHelper {
    public static final Object lock = new Object();

    public TrafficDbHelper(Context context) {
        super(context, "mireTix_traffic.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE traffic (_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT, message_ts INTEGER, network_type INTEGER, bytes INTEGER, rcv INTEGER, imsi TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any upgrade drops the table with all its rows, then recreates it empty.
        db.execSQL("DROP TABLE IF EXISTS traffic");
        onCreate(db);
    }
}
