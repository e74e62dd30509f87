/* Stand-in for the X5 game SDK's SQLite helpers (not served): thin calls on the database. */
package com.tencent.x5gamesdk.common.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SqlUtils {
    public static void execSql(SQLiteDatabase db, String sql) {
        db.execSQL(sql);
    }

    public static boolean tableExists(SQLiteDatabase db, String table) {
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{table})) {
            return c.moveToFirst();
        }
    }

    public static void beginTransaction(SQLiteDatabase db) { db.beginTransaction(); }

    public static void endTransaction(SQLiteDatabase db) {
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public static int insert(SQLiteDatabase db, String table, ContentValues values) {
        return (int) db.insert(table, null, values);
    }

    public static int update(SQLiteDatabase db, String table, ContentValues values, String where, String[] args) {
        return db.update(table, values, where, args);
    }

    public static int delete(SQLiteDatabase db, String table, String where, String[] args) {
        return db.delete(table, where, args);
    }

    public static Cursor rawQuery(SQLiteDatabase db, String sql) {
        return db.rawQuery(sql, null);
    }

    public static Cursor query(SQLiteDatabase db, String table, String where, String orderBy) {
        return db.query(table, null, where, null, null, null, orderBy);
    }

    public static Cursor queryColumns(SQLiteDatabase db, String table, String[] columns, String where, String[] args, String orderBy) {
        return db.query(table, columns, where, args, null, null, orderBy);
    }
}
