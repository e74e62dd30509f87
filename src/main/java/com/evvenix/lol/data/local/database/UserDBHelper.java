/*
 * Keeps the app's local SQLite store user.db at schema version 6 and offers history, bind-history
 * and play records over it. One static SQLiteDatabase handle is shared by every instance. The
 * constructor closes any handle still open and opens a writable one, close() shuts it, and open()
 * reopens it when it is null or closed; each data method calls open() first. The two history
 * tables, userlolhistro and lol_bind_histro, act as recent-first lists keyed by a millisecond
 * string. userplay rows get their id from SQLite. Most failures are caught and either printed or
 * dropped, so callers see null, false or no change.
 */
package com.evvenix.lol.data.local.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.sql.Timestamp;
import java.util.Date;

public class UserDBHelper extends SQLiteOpenHelper {
    public final static String DBNAME = "user.db";
    private static final int DATABASE_VERSION = 6;
    /**
     * Static, so it outlives any single helper; whichever instance last ran its constructor or
     * open() set it.
     */
    private static SQLiteDatabase db;
    private ContentValues cv;

    public UserDBHelper(Context context) {
        super(context, DBNAME, null, DATABASE_VERSION);
        if (db != null && db.isOpen()) {
            db.close();
        }
        // Opening here runs onCreate on a fresh file, or onUpgrade when the stored version is
        // below 6, before the handle is returned.
        db = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Every statement uses "if not exists", so running against a file that already holds some
        // of these tables only adds the missing ones.
        db.execSQL("create table if not exists talent(name varchar primary key, content varchar, created varchar)");

        db.execSQL("create table if not exists userinfo(key varchar primary key, value varchar)");

        db.execSQL("create table if not exists userlolhistro(id varchar primary key, sn varchar, target varchar, fn varchar)");

        db.execSQL("create table if not exists rune(name varchar primary key, content varchar, created varchar)");

        // userequip has no primary key, so the schema itself allows several rows with the same
        // name and roleid.
        db.execSQL("create table if not exists userequip(name varchar , content varchar, roleid varchar,created varchar)");

        // Because id is an INTEGER primary key it aliases SQLite's rowid, so inserts that leave id
        // out get the next number, starting at 1.
        db.execSQL("create table if not exists userplay(id INTEGER primary key not null,roleid varchar,title varchar,content varchar,release varchar,created varchar)");

        db.execSQL("create table if not exists talent_s4(name varchar primary key, content varchar, created varchar, version varchar)");
        db.execSQL("create table if not exists lol_bind_histro(id varchar primary key, sn varchar, target varchar, fn varchar, created varchar)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {//数据库表有更新的时候在这里做处理
        // Exactly one branch runs, picked by the stored version, and it creates every table listed
        // for that version. For oldVersion 3 that is userplay, talent_s4 and lol_bind_histro.
        // talent, userinfo and rune appear only in onCreate.
        if (oldVersion == 1) {
            db.execSQL("create table if not exists userlolhistro(id varchar primary key, sn varchar, target varchar, fn varchar)");

            db.execSQL("create table if not exists userequip(name varchar, content varchar, roleid varchar,created varchar)");

            db.execSQL("create table if not exists userplay(id INTEGER primary key not null, roleid varchar,title varchar,content varchar,release varchar,created varchar)");

            db.execSQL("create table if not exists talent_s4(name varchar primary key, content varchar, created varchar, version varchar)");
            db.execSQL("create table if not exists lol_bind_histro(id varchar primary key, sn varchar, target varchar, fn varchar, created varchar)");
        } else if (oldVersion == 2) {
            db.execSQL("create table if not exists userequip(name varchar, content varchar, roleid varchar,created varchar)");
            db.execSQL("create table if not exists userplay(id INTEGER primary key not null, roleid varchar,title varchar,content varchar,release varchar,created varchar)");

            db.execSQL("create table if not exists talent_s4(name varchar primary key, content varchar, created varchar, version varchar)");
            db.execSQL("create table if not exists lol_bind_histro(id varchar primary key, sn varchar, target varchar, fn varchar, created varchar)");
        } else if (oldVersion == 3) {
            db.execSQL("create table if not exists userplay(id INTEGER primary key not null, roleid varchar,title varchar,content varchar,release varchar,created varchar)");
            db.execSQL("create table if not exists talent_s4(name varchar primary key, content varchar, created varchar, version varchar)");
            db.execSQL("create table if not exists lol_bind_histro(id varchar primary key, sn varchar, target varchar, fn varchar, created varchar)");
        } else if (oldVersion == 4) {
            db.execSQL("create table if not exists talent_s4(name varchar primary key, content varchar, created varchar, version varchar)");
            db.execSQL("create table if not exists lol_bind_histro(id varchar primary key, sn varchar, target varchar, fn varchar, created varchar)");
        } else if (oldVersion == 5) {
            db.execSQL("create table if not exists lol_bind_histro(id varchar primary key, sn varchar, target varchar, fn varchar, created varchar)");
        }
    }

    @Override
    public void close() {
        // Closes the shared static handle, so other instances lose it too until their next open().
        db.close();
    }

    /**
     * Every data method below starts here, so a handle closed by close() or by another instance is
     * reopened before use.
     */
    public void open() {
        if (db == null || !db.isOpen()) {
            db = getWritableDatabase();
        }
    }

    /**
     * Returns a cursor over sn, target and fn, newest first, or null if the query threw; the
     * caller owns the cursor and has to close it. ids are compared as text, and millisecond
     * strings of equal length sort like their numbers.
     */
    public Cursor getAllAttentionHistroyFromDb() {
        Cursor c = null;
        try {
            open();
            c = db.query("userlolhistro", new String[]{"sn", "target", "fn"}, null, null, null, null, "id desc");
        } catch (Exception e) {

        }
        return c;
    }

    /**
     * Keeps one row per sn and target pair. A new pair is inserted with the current time in
     * milliseconds as its id. An existing pair only gets a fresh id, which moves it to the top of
     * the id-desc listing while fn keeps its old value.
     */
    public void saveLOLAttentionHistroy(String fn, String sn, String target) {
        try {
            open();
            Cursor c = db.query("userlolhistro", null, "sn = ? and target=?", new String[]{sn, target}, null, null, null);
            if (c != null) {
                if (c.getCount() == 0) {//如果没有记录则要插入记录，如果存在则要更新记录时间
                    ContentValues cv = new ContentValues();
                    // With the clock at 1234567 ms the row's id becomes the string "1234567".
                    Long datetime = (new Date()).getTime();
                    cv.put("id", String.valueOf(datetime));
                    cv.put("sn", sn);
                    cv.put("fn", fn);
                    cv.put("target", target);
                    db.insert("userlolhistro", null, cv);
                } else if (c.moveToFirst()) {
                    String old_sn = c.getString(c.getColumnIndex("sn"));
                    String old_target = c.getString(c.getColumnIndex("target"));
                    ContentValues cv = new ContentValues();
                    Long datetime = (new Date()).getTime();
                    cv.put("id", String.valueOf(datetime));
                    db.update("userlolhistro", cv, "sn=? and target=?", new String[]{old_sn, old_target});
                }
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every row for the pair; errors are swallowed, so a failed delete looks the same as a
     * missing row.
     */
    public void removeAttentionHistroy(String sn, String target) {
        try {
            open();
            db.delete("userlolhistro", "sn = ? and target =?", new String[]{sn, target});
        } catch (Exception e) {
        }
    }

    /**
     * Same contract as getAllAttentionHistroyFromDb but over lol_bind_histro: null on failure, and
     * the caller closes the cursor.
     */
    public Cursor getAllBindHistroyFromDb() {
        Cursor c = null;
        try {
            open();
            c = db.query("lol_bind_histro", new String[]{"sn", "target", "fn"}, null, null, null, null, "id desc");
        } catch (Exception e) {

        }
        return c;
    }

    /**
     * Mirrors saveLOLAttentionHistroy on lol_bind_histro; neither path writes its created column.
     */
    public void saveLOLBindHistroy(String fn, String sn, String target) {
        try {
            open();
            Cursor c = db.query("lol_bind_histro", null, "sn = ? and target=?", new String[]{sn, target}, null, null, null);
            if (c != null) {
                if (c.getCount() == 0) {//如果没有记录则要插入记录，如果存在则要更新记录时间
                    ContentValues cv = new ContentValues();
                    Long datetime = (new Date()).getTime();
                    cv.put("id", String.valueOf(datetime));
                    cv.put("sn", sn);
                    cv.put("fn", fn);
                    cv.put("target", target);
                    db.insert("lol_bind_histro", null, cv);
                } else if (c.moveToFirst()) {
                    String old_sn = c.getString(c.getColumnIndex("sn"));
                    String old_target = c.getString(c.getColumnIndex("target"));
                    ContentValues cv = new ContentValues();
                    Long datetime = (new Date()).getTime();
                    cv.put("id", String.valueOf(datetime));
                    db.update("lol_bind_histro", cv, "sn=? and target=?", new String[]{old_sn, old_target});
                }
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeBindHistroy(String sn, String target) {
        try {
            open();
            db.delete("lol_bind_histro", "sn = ? and target =?", new String[]{sn, target});
        } catch (Exception e) {
        }
    }

    /**
     * Inserts a userplay row stamped with the current Timestamp text and returns true only when
     * insert gives a row id above 0. Null content returns false without writing. The local db here
     * shadows the static field.
     */
    public boolean CopyPlay(String content, String release, String title, String heroId) {
        boolean result = false;
        open();
        try {
            SQLiteDatabase db = getWritableDatabase();
            if (db != null && content != null) {
                ContentValues cv = new ContentValues();
                Timestamp now_time = new Timestamp(System.currentTimeMillis());
                String ts = now_time.toString();
                cv.put("created", ts);
                cv.put("content", content);
                cv.put("roleid", heroId);
                cv.put("release", release);
                cv.put("title", title);
                if (db.insert("userplay", null, cv) > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The argument is matched against the id column, not title. Returns true when at least one row
     * was removed, and false when none matched or the delete threw.
     */
    public boolean DelPlay(String title) {
        open();
        try {
            SQLiteDatabase db = getWritableDatabase();
            if (db != null) {
                long x = db.delete("userplay", "id =?", new String[]{title});
                // Closes the handle fetched just above before the result is returned.
                db.close();
                return x > 0;
            }
        } catch (Exception e) {
        }
        return false;
    }

}
