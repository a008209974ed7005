/*
 * Stores watched videos in a local SQLite table, one row per uniq_id, with a fav column that marks
 * some of them as favorites. open() must run first, because every method works through the db or
 * sql handle it sets. insertHistoryData adds a video once. The update methods rewrite uniq_id or
 * fav on existing rows, found by name or by row id. getHistory and fav return cursors over all
 * rows or over favorites only, and the delete methods remove rows by row id, by uniq_id or all at
 * once.
 */
package com.example.funnyvideo.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.funnyvideo.Utils.Global;

public class HistoryDB extends SQLiteOpenHelper {

    Context context;
    private static final String DATABASE_NAME = "HistoryDB";
    private SQLiteDatabase db, sql;
    private static final String TABLE_NAME = "HistoryTable";
    private static final String UNIQ_ID = "uniq_id";
    private static final String CATEGORY_NAME = "cat_name";
    private static final String VIDEO_NAME = "video_name";
    private static final String VIDEO_THUMB = "video_thumb";
    private static final String VIDEO_URL = "video_url";
    private static final String VIEW_COUNT = "views";
    private static final String LIKE_COUNT = "likes";
    private static final String DURATION = "duration";

    public HistoryDB(Context context) {
        // Version 3 added the fav column; onUpgrade adds it to an older file.
        super(context, DATABASE_NAME, null, 3);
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
        // Columns are created in this order; SELECT * readers of getHistory depend on these names.
        // Counts, duration and the fav flag ('true' or 'false') are stored as TEXT.
        db.execSQL("CREATE TABLE  IF NOT EXISTS " + TABLE_NAME + " ( id INTEGER PRIMARY KEY AUTOINCREMENT, uniq_id TEXT, cat_name TEXT, video_name TEXT, video_thumb TEXT, video_url TEXT, views TEXT, likes TEXT, duration TEXT, fav TEXT, UNIQUE(uniq_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only files older than version 3 lack fav. Fresh installs get the column from onCreate
        // and never reach this branch, so it is not added twice.
        if (oldVersion < 3) {
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN fav TEXT");
        }
    }

    public void insertHistoryData(String uniqId, String catName, String videoName, String videoThumb, String videoUrl, String views, String likes, String duration) {

        // A video already in history keeps its original row, so re-watching does not move it or
        // update its counts.
        Cursor cursor = db.rawQuery("SELECT uniq_id FROM " + TABLE_NAME + " WHERE uniq_id=?", new String[]{String.valueOf(uniqId)});
        if (cursor.moveToFirst()) {
            cursor.close();
            Global.printLog("HistoryRecord", "Exists!");
            return;
        } else {
            cursor.close();
            ContentValues values = new ContentValues();
            values.put(UNIQ_ID, uniqId);
            values.put(CATEGORY_NAME, catName);
            values.put(VIDEO_NAME, videoName);
            values.put(VIDEO_THUMB, videoThumb);
            values.put(VIDEO_URL, videoUrl);
            values.put(VIEW_COUNT, views);
            values.put(LIKE_COUNT, likes);
            values.put(DURATION, duration);
            db.insert(TABLE_NAME, null, values);
        }
    }

    public void updateUniqIdByName(String name, String newUniqId) {
        // Every row whose video_name matches gets the new id. Because uniq_id is UNIQUE, the
        // UPDATE throws a constraint error when two rows match or when another row already holds
        // that id.
        db.execSQL("UPDATE " + TABLE_NAME + " SET uniq_id = ? WHERE video_name = ?", new Object[]{newUniqId, name});
    }

    public void updateUniqIdById(int id, String newUniqId) {
        // The row id is concatenated as quoted text. SQLite applies the INTEGER column's affinity
        // to it, so id 5 becomes '5' and still matches the row whose id is 5.
        db.execSQL("UPDATE " + TABLE_NAME + " SET uniq_id = ? WHERE  id = '" + id + "'", new Object[]{newUniqId});
    }

    public void setFavorite(Integer id, Boolean fav) {
        // String concatenation writes true as 'true' and false as 'false', the exact text that
        // fav() filters on. A null fav is stored as 'null'.
        db.execSQL("UPDATE " + TABLE_NAME + " SET fav = '" + fav + "' WHERE  id = '" + id + "'");
    }

    private Boolean checkfavorite(String catname) {
        // The cursor starts before the first row, so the first getString throws and is ignored;
        // moveToNext then walks the rows. The method returns false once a video_name equals
        // catname ignoring case, and true when nothing matches or the query fails.
        Cursor cursor = sql.query(TABLE_NAME, null, null, null, null, null, null);
        try {
            do {
                try {
                    String names = cursor.getString(cursor.getColumnIndex(VIDEO_NAME));
                    if (names.equalsIgnoreCase(catname)) {
                        return false;
                    }
                } catch (Exception ignored) {
                }
            } while (cursor.moveToNext());
        } catch (Exception e) {
            return true;
        }
        return true;
    }

    public Cursor getHistory() {
        try {
            String selectQuery = "SELECT * FROM " + TABLE_NAME + " ";
            return db.rawQuery(selectQuery, null);
        } catch (Exception e) {
            return null;
        }

    }

    public Cursor fav() {
        try {
            // Matches only the literal 'true' written by setFavorite. Rows never favorited hold
            // NULL in fav and are left out.
            String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE fav = 'true' ";
            return db.rawQuery(selectQuery, null);
        } catch (Exception e) {
            return null;
        }

    }


    public Boolean deleteById(int id) {
        // True when at least one row with that id was removed, false when none matched.
        long i = db.delete(TABLE_NAME, "id = " + id, null);
        return i > 0;
    }

    public void deletevalue(String uniqId) {
        try {
            String deleteQuery = "DELETE FROM " + TABLE_NAME + " WHERE uniq_id = ?;";
            db.execSQL(deleteQuery, new Object[]{uniqId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearRecord() {
        // A null where clause deletes every row. AUTOINCREMENT keeps counting from the highest id
        // used, so new rows do not reuse cleared ids.
        db.delete(TABLE_NAME, null, null);
    }
}
