/*
 * Defines the single-table SQLite database used by NetCacheDBTask. It holds one text value and one
 * save time per key, at version 1 with no upgrade steps.
 */
package com.evvenix.lol.data.local.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * @ClassName: NetCacheDatabaseHelper
 * @Description: DatabaseHelper for net cache operation
 */

public class NetCacheDatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "lol_netcache.db";

    private static final int DATABASE_VERSION = 1;

    /**
     * _id holds the cache key itself, so each key maps to at most one row.
     */
    private static final String DATABASE_CREATE = "create table cache("
            + "_id VARCHAR PRIMARY KEY," + "value VARCHAR,"
            + "time VARCHAR" + ");";

    /**
     * Protected, so only code in this package or subclasses can open this database.
     */
    protected NetCacheDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DATABASE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
