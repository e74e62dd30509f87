package com.evvenix.lol.data.local.database;

import android.database.sqlite.SQLiteDatabase;

import com.pelrodex.base.BaseApplication;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolequipplans.LolDatabaseHelper;

/**
 * Parent of the table tasks: hands out the app's lol.db, or null when it cannot be opened.
 */
public class BaseDBTask {

    protected static SQLiteDatabase getWsd() {
        try {
            return LolDatabaseHelper.getInstance(BaseApplication.appContext).getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    protected static SQLiteDatabase getRsd() {
        try {
            return LolDatabaseHelper.getInstance(BaseApplication.appContext).getReadableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
