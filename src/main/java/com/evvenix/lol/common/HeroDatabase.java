/*
 * Keeps a context and, after open is called, a writable handle on the database of
 * LolDatabaseHelper's shared instance.
 */
package com.evvenix.lol.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolequipplans.LolDatabaseHelper;

/** Old handle on the local hero database (lol.db). */
public class HeroDatabase {
    private final Context context;
    /**
     * Null until open runs.
     */
    private SQLiteDatabase database;

    public HeroDatabase(Context context) {
        this.context = context;
    }

    public void open() {
        database = LolDatabaseHelper.getInstance(context).getWritableDatabase();
    }
}
