/*
 * Keeps a local SQLite table of videos the user has started watching, one row per uniq_id, so
 * playback can resume from a stored position. Call open() before any other method, because every
 * query uses the db handle, which stays null until then. insertContinueData adds a video the first
 * time it is seen, updateData later overwrites only its current_duration, deleteData removes it,
 * and getContinueData returns all rows as a cursor for the caller to read and close.
 */
package com.example.funnyvideo.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.funnyvideo.Utils.Global;

public class ContinueDB extends SQLiteOpenHelper {

    Context context;
    private static final String DATABASE_NAME = "ContinueDB";
    private SQLiteDatabase db, sql;
    private static final String TABLE_NAME = "ContinueTable";
    private static final String UNIQ_ID = "uniq_id";
    private static final String VIDEO_NAME = "video_name";
    private static final String VIDEO_THUMB = "video_thumb";
    private static final String VIDEO_URL = "video_url";
    private static final String LIKE_COUNT = "likes";
    private static final String DURATION = "duration";
    private static final String CURRENT_DURATION = "current_duration";

    public ContinueDB(Context context) {
        // Schema version 2 with an empty onUpgrade: a version bump runs no migration, so a column
        // added to onCreate reaches only fresh installs.
        super(context, DATABASE_NAME, null, 2);
        this.context = context;
    }

    public void open() {
        // SQLiteOpenHelper hands back its already open writable connection for the readable
        // request, so db and sql normally refer to one object.
        this.db = getWritableDatabase();
        this.sql = getReadableDatabase();
    }

    @Override
    public void close() {
        this.db.close();
        this.sql.close();
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // UNIQUE(uniq_id) backs the one-row-per-video rule. Likes and both durations are TEXT, so
        // callers write and parse them as strings.
        db.execSQL("CREATE TABLE  IF NOT EXISTS " + TABLE_NAME + " ( id INTEGER PRIMARY KEY AUTOINCREMENT, uniq_id TEXT, video_name TEXT, video_url TEXT, video_thumb TEXT, likes TEXT, duration TEXT, current_duration TEXT, UNIQUE(uniq_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void insertContinueData(String uniqId, String videoName, String videoThumb, String videoUrl, String likes, String duration, String currentDuration) {

        // Insert-if-absent: an existing row is left as it is, so a later call cannot refresh name,
        // thumb or progress. Use updateData for progress.
        Cursor cursor = db.rawQuery("SELECT uniq_id FROM " + TABLE_NAME + " WHERE uniq_id=?", new String[]{String.valueOf(uniqId)});
        if (cursor.moveToFirst()) {
            cursor.close();
            return;
        } else {
            cursor.close();
            ContentValues values = new ContentValues();
            values.put(UNIQ_ID, uniqId);
            values.put(VIDEO_NAME, videoName);
            values.put(VIDEO_THUMB, videoThumb);
            values.put(VIDEO_URL, videoUrl);
            values.put(LIKE_COUNT, likes);
            values.put(DURATION, duration);
            values.put(CURRENT_DURATION, currentDuration);
            db.insert(TABLE_NAME, null, values);
        }
    }

    public void updateData(String uniqId, String currentDuration) {
        Global.printLog("===>>>", uniqId + " " + currentDuration);
        // Values are bound as arguments. An unknown uniq_id updates no rows and raises no error.
        db.execSQL("UPDATE " + TABLE_NAME + " SET current_duration = ? WHERE uniq_id = ?",
                new Object[]{currentDuration, uniqId});
    }

    public void deleteData(String uniqId) {
        try {
            String deleteQuery = "DELETE FROM " + TABLE_NAME + " WHERE uniq_id = ?;";
            // An unknown uniq_id deletes nothing. SQL errors are printed and swallowed, so the
            // caller gets no failure signal.
            db.execSQL(deleteQuery, new Object[]{uniqId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Cursor getContinueData() {
        try {
            String selectQuery = "SELECT * FROM " + TABLE_NAME + " ";
            // No ORDER BY, so row order is whatever SQLite returns. Null comes back only when the
            // query throws, for example when open() was never called and db is null.
            return db.rawQuery(selectQuery, null);
        } catch (Exception e) {
            return null;
        }
    }
}
