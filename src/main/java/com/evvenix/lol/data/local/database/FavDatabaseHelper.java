/*
 * Opens the local SQLite database that holds favorite items and favorite heroes. onCreate builds
 * both tables at the current schema, and onUpgrade adds the newer link columns to the items table
 * of a version-1 database.
 */
package com.evvenix.lol.data.local.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * @ClassName: FavDatabaseHelper
 * @Description: DatabaseHelper for Fav operation
 */
public class FavDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "myfav.db";

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, so every
     * step from an older version must be handled in the switch below.
     */
    private static final int DATABASE_VERSION = 2;

    /**
     * Fresh installs get web_url and live_url here; upgraded installs get them from the ALTER
     * statements in onUpgrade.
     */
    private static final String DATABASE_CREATE = "create table myfavitems("
            + "_id INTEGER PRIMARY KEY," + "infoid VARCHAR NOT NULL,"
            + "title VARCHAR NOT NULL," + "desc VARCHAR NOT NULL,"
            + "picurl VARCHAR NOT NULL," + "userid VARCHAR,"
            + "publishtime VARCHAR," + "videourl VARCHAR," + "web_url VARCHAR,"
            + "live_url VARCHAR" + ");";

    private static final String DATABASE_MYFAVHERO_CREATE = "create table myfavheros("
            + "_id INTEGER PRIMARY KEY,"
            + "heroid VARCHAR NOT NULL,"
            + "name VARCHAR NOT NULL,"
            + "nickname VARCHAR NOT NULL,"
            + "picurl VARCHAR NOT NULL," + "userid VARCHAR" + ");";

    /**
     * Protected, so instances can only be created inside this package or by subclasses.
     */
    protected FavDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DATABASE_CREATE);
        db.execSQL(DATABASE_MYFAVHERO_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only oldVersion 1 changes anything, adding the two link columns. Any other old version
        // passes through with no schema change.
        switch (oldVersion) {
        case 1:
            db.execSQL("alter table myfavitems add COLUMN web_url nvarchar(300)");
            db.execSQL("alter table myfavitems add COLUMN live_url nvarchar(300)");
            break;

        default:
            break;
        }
    }
}
