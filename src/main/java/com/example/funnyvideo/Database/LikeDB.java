/*
 * Records liked videos as rows of uniq_id plus a fav flag and answers whether a given video is
 * liked. open() must run first to set the db and sql handles. Liking inserts a row through
 * insertdata, isLiked checks for any row with the uniq_id, and unliking deletes every such row
 * through deletevalue.
 */
package com.example.funnyvideo.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LikeDB extends SQLiteOpenHelper {

    Context context;
    private static final String DATABASE_NAME = "LikeDB";
    private SQLiteDatabase db, sql;
    private static final String TABLE_NAME = "TableData";
    private static final String UNIQ_ID = "uniq_id";
    private static final String FAV = "fav";

    public LikeDB(Context context) {
        super(context, DATABASE_NAME, null, 2);
        this.context = context;
    }

    public void open() {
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
        // There is no UNIQUE constraint, so liking one uniq_id twice stores two rows. isLiked
        // still reports true, and deletevalue removes both. The Boolean fav is stored by SQLite as
        // 1 or 0.
        db.execSQL("CREATE TABLE  IF NOT EXISTS " + TABLE_NAME + " ( id INTEGER PRIMARY KEY AUTOINCREMENT, uniq_id TEXT, fav BOOLEAN )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /* insert a like record with the video id and its flag */
    public void insertdata(String uniq, Boolean fav) {

        ContentValues values = new ContentValues();
        values.put(UNIQ_ID, uniq);
        values.put(FAV, fav);
        db.insert(TABLE_NAME, null, values);
    }

    public boolean isLiked(String uniqId) {
        // SELECT EXISTS always yields exactly one row holding 1 or 0, so reading column 0 after
        // moveToFirst is safe to do. The fav value is ignored, so a row stored with fav false
        // still counts as liked.
        String query = "SELECT EXISTS (SELECT * FROM " + TABLE_NAME + " WHERE uniq_id=? LIMIT 1)";
        Cursor cursor = sql.rawQuery(query, new String[]{String.valueOf(uniqId)});
        cursor.moveToFirst();
        int exists = cursor.getInt(0);
        cursor.close();
        return exists == 1;
    }

    public void deletevalue(String uniq) {
        try {
            String deleteQuery = "DELETE FROM " + TABLE_NAME + " WHERE uniq_id = ?;";
            db.execSQL(deleteQuery, new Object[]{uniq});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
