/*
 * Keeps summoner bindings as fn, sn and target rows in a binding table of summoner.db, and
 * separate string values in the "summoner" SharedPreferences. The binding methods open the
 * database on demand through SQLiteOpenHelper. getValue and putValue are static and use the
 * application context, so they work without an instance.
 */
package com.evvenix.lol.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelrodex.base.BaseApplication;

/**
 * The summoner bindings (server full name fn, server sn, summoner name target) in SQLite, and the
 * last chosen binding in SharedPreferences.
 */
public class SummonerStore extends SQLiteOpenHelper {

    private static final String PREFS = "summoner";

    public SummonerStore(Context context) {
        super(context, "summoner.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // There is no unique constraint: saveBinding inserts a new row on each call, so the same
        // binding can be stored twice, and deleteBinding removes every row that matches.
        db.execSQL("create table if not exists binding(fn text, sn text, target text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor queryBindings() {
        return getReadableDatabase().query("binding", null, null, null, null, null, null);
    }

    public void deleteBinding(String sn, String target) {
        getWritableDatabase().delete("binding", "sn = ? and target = ?", new String[]{sn, target});
    }

    public void saveBinding(String fn, String sn, String target) {
        ContentValues values = new ContentValues();
        values.put("fn", fn);
        values.put("sn", sn);
        values.put("target", target);
        getWritableDatabase().insert("binding", null, values);
    }

    public static String getValue(String key) {
        return BaseApplication.appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void putValue(String key, String value) {
        // apply writes to disk in the background, but getValue can read the new value straight
        // away.
        BaseApplication.appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
