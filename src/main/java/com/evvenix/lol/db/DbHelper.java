/*
 * Lazily creates one SQLiteOpenHelper for lol.db on the application context and returns that same
 * instance to every caller; onCreate and onUpgrade do nothing, so this helper creates no tables
 * itself.
 */
package com.evvenix.lol.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelrodex.base.BaseApplication;

/** Shared helper of the local lol.db database. */
public class DbHelper extends SQLiteOpenHelper {
    private static DbHelper sInstance;

    private DbHelper() {
        super(BaseApplication.appContext, "lol.db", null, 1);
    }

    /**
     * Synchronized so that two threads cannot each build their own instance.
     */
    public static synchronized DbHelper getInstance() {
        if (sInstance == null) sInstance = new DbHelper();
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
