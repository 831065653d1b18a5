/*
 * SQLite helper for the file xg_gpm_event.db at schema version 1. Its table has the same columns
 * as the log table: auto-increment id, text content, integer createTime.
 */
package com.syverio.gpm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The event table xg_gpm_event that GpmEventManager reads and writes.
 */
class GpmEventDatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "xg_gpm_event.db";
    private static final int DB_VERSION = 1;

    GpmEventDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS xg_gpm_event (id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT, createTime INTEGER)");
    }

    /**
     * Left empty; it runs only when DB_VERSION is raised above the version already on disk.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
