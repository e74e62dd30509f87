/*
 * Owns the app's SQLite database lol.db at schema version 4 and a shared instance returned by
 * getInstance. On first creation it creates its tables with create-if-not-exists statements, then
 * copies saved equipment, play, rune and talent rows out of the database opened through
 * UserDBHelper. onUpgrade replays what a given old version lacks: the copy for versions below 3
 * and the match reminder table for versions below 4. SQLiteOpenHelper runs onCreate or onUpgrade
 * when a database is first opened, which getInstance triggers from its second call on.
 */
package com.evvenix.lol.data.local.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelrodex.base.BaseApplication;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "lol.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version as oldVersion, so
     * each increase needs a matching branch there.
     */
    private static final int DATABASE_VERSION = 4;
    private Context mContext;

    /**
     * Shared instance set only by getInstance, which is synchronized so two threads cannot both
     * build it.
     */
    private static DatabaseHelper singleton = null;

    /**
     * Package-private, so code outside this package goes through getInstance; no cursor factory is
     * given.
     */
    DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // 自家的建表
        createOtherTable(db);
        // Tables must exist before moveData inserts into userequip, userplay, rune and talent,
        // hence this order.
        moveData(db);

    }

    /**
     * Every statement uses create if not exists, so running one again, as onUpgrade does for the
     * match reminder table, leaves an existing table and its rows untouched.
     */
    static final String CREATE_TALENT_TABLE_SQL = "create table if not exists talent(name text primary key ,content text,created text);";// 天赋

    static final String CREATE_RUNE_TABLE_SQL = "create table if not exists rune(name text primary key ,content text ,created text);";// 符文

    static final String CREATE_USERINFO_TABLE_SQL = "create table if not exists talent(key text primary key ,value text);";// 绑定账号信息

    static final String CREATE_USERLOLHISTRO_TABLE_SQL = "create table if not exists userlolhistro(id text primary key ,sn text ,target text ,fn text);";// 搜索历史

    static final String CREATE_USEREQUIPTABLE_TABLE_SQL = "create table if not exists userequip(name text primary key ,content text ,roleid text ,created text);";// 我的装备

    static final String CREATE_USERPLAY_TABLE_SQL = "create table if not exists userplay(id INTEGER primary key not null,roleid text ,title text ,content text ,release text ,created text);";// 玩法

    static final String CREATE_USER_TABLE_SQL = "create table if not exists user(_id INTEGER primary key  autoincrement,nickname text ,email text ,avatar text ,avatar_small text ,created text ,sex text ,publishes text ,fans text ,attentions text ,photos text ,privilege text ,reject_stranger_msg text ,notify_type text ,smax text ,userid text ,token text ,thirdPartyUser text ,field text ,enable_voice text ,good_at text ,area text ,summoner text);";// 个人信息

    static final String CREATE_READ_TABLE_SQL = "create table if not exists read(_id INTEGER primary key  autoincrement,msg_id text ,is_read text ,visit_time text );";// 消息

    static final String CREATE_DOWNLOAD_TABLE_SQL = "create table if not exists videodownload(_id INTEGER primary key  autoincrement,item_id text ,title text ,desc text ,pic_url text ,published text ,video_url text ,live_url text ,web_url text );";// 视频下载

    static final String CREATE_DOWNLOAD_EXT_TABLE_SQL = "create table if not exists offlinemeta(_id INTEGER primary key  autoincrement,auto_pause text ,cur_file_size text ,download_file_type text ,download_key text ,download_progress text ,download_stte text ,final_url text ,offline_catalog text ,speed text ,total_file_size text ,map_key text ,local_path text ,url text );";// 离线下载表

    static final String CREATE_MATCHREMIND_TABLE_SQL = "create table if not exists matchredmine(_id INTEGER primary key  autoincrement,match_id text ,user_id text ,is_remind text ,remind_time text );";// 比赛提醒表

    /**
     * All statements share one try, so an SQLException from any of them skips those after it; the
     * error is only printed and onCreate still goes on to moveData.
     */
    private void createOtherTable(SQLiteDatabase db) {
        try {
            db.execSQL(CREATE_TALENT_TABLE_SQL);
            db.execSQL(CREATE_USERINFO_TABLE_SQL);
            db.execSQL(CREATE_USERLOLHISTRO_TABLE_SQL);
            db.execSQL(CREATE_USEREQUIPTABLE_TABLE_SQL);
            db.execSQL(CREATE_RUNE_TABLE_SQL);
            db.execSQL(CREATE_USERPLAY_TABLE_SQL);
            db.execSQL(CREATE_USER_TABLE_SQL);
            db.execSQL(CREATE_READ_TABLE_SQL);
            db.execSQL(CREATE_DOWNLOAD_TABLE_SQL);
            db.execSQL(CREATE_DOWNLOAD_EXT_TABLE_SQL);
            db.execSQL(CREATE_MATCHREMIND_TABLE_SQL);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The checks are independent rather than else-if, so every step newer than oldVersion
        // runs: upgrading from 2 copies the data and creates the reminder table, from 3 it only
        // creates the table.
        if (oldVersion < 3) {
            moveData(db);
        }
        if (oldVersion < 4) {
            db.execSQL(CREATE_MATCHREMIND_TABLE_SQL);
        }

    }

    /**
     * Copies rows from the UserDBHelper database: userequip, userplay and rune keep their names,
     * while talent_s4 goes into talent. Columns are read by name, so the source tables need
     * exactly these columns.
     */
    private void moveData(SQLiteDatabase db) {
        // 数据转移
        UserDBHelper userDBHelper = new UserDBHelper(BaseApplication.appContext);
        SQLiteDatabase dbSenser2 = userDBHelper.getReadableDatabase();
        Cursor user_cursor = null;
        Cursor play_cursor = null;
        Cursor talent_cursor = null;
        Cursor cursor = null;
        try {
            // A failing query is printed and leaves this and the later cursors null.
            user_cursor = dbSenser2.query("userequip", null, null, null, null, null, null);
            play_cursor = dbSenser2.query("userplay", null, null, null, null, null, null);
            talent_cursor = dbSenser2.query("talent_s4", null, null, null, null, null, null);
            cursor = dbSenser2.query("rune", null, null, null, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // One transaction covers all four copies; setTransactionSuccessful is reached only after
        // the last loop, so an exception in any loop makes endTransaction roll back every row
        // inserted.
        db.beginTransaction(); // 开始事务
        try {

            // On an empty cursor isAfterLast is already true, so the loop body never runs for an
            // empty table.
            user_cursor.moveToFirst();
            while (!user_cursor.isAfterLast()) {
                ContentValues values = new ContentValues();
                values.put("name",
                        user_cursor.getString(user_cursor.getColumnIndex("name")));
                values.put("content",
                        user_cursor.getString(user_cursor
                                .getColumnIndex("content")));
                values.put("roleid",
                        user_cursor.getString(user_cursor
                                .getColumnIndex("roleid")));
                values.put("created",
                        user_cursor.getString(user_cursor
                                .getColumnIndex("created")));
                // SQLiteDatabase.insert returns -1 instead of throwing on a constraint failure, so
                // a name already present is skipped without aborting the transaction.
                db.insert("userequip", null, values);
                user_cursor.moveToNext();
            }
            play_cursor.moveToFirst();
            while (!play_cursor.isAfterLast()) {
                ContentValues values = new ContentValues();
                // id is read as text into the INTEGER primary key column, where SQLite converts
                // numeric text to an integer.
                values.put("id",
                        play_cursor.getString(play_cursor.getColumnIndex("id")));
                values.put("roleid",
                        play_cursor.getString(play_cursor
                                .getColumnIndex("roleid")));
                values.put("title",
                        play_cursor.getString(play_cursor
                                .getColumnIndex("title")));
                values.put("content",
                        play_cursor.getString(play_cursor
                                .getColumnIndex("content")));
                values.put("release",
                        play_cursor.getString(play_cursor
                                .getColumnIndex("release")));
                values.put("created",
                        play_cursor.getString(play_cursor
                                .getColumnIndex("created")));
                db.insert("userplay", null, values);
                play_cursor.moveToNext();
            }

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ContentValues values = new ContentValues();
                values.put("name",
                        cursor.getString(cursor.getColumnIndex("name")));
                values.put("content",
                        cursor.getString(cursor.getColumnIndex("content")));
                values.put("created",
                        cursor.getString(cursor.getColumnIndex("created")));
                db.insert("rune", null, values);
                cursor.moveToNext();
            }

            talent_cursor.moveToFirst();
            while (!talent_cursor.isAfterLast()) {
                ContentValues values = new ContentValues();
                values.put("name",
                        talent_cursor.getString(talent_cursor.getColumnIndex("name")));
                values.put("content",
                        talent_cursor.getString(talent_cursor.getColumnIndex("content")));
                values.put("created",
                        talent_cursor.getString(talent_cursor.getColumnIndex("created")));
                db.insert("talent", null, values);
                talent_cursor.moveToNext();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cursors are closed before the transaction ends, whether or not the copy succeeded.
            if (user_cursor != null)
                user_cursor.close();
            if (play_cursor != null)
                play_cursor.close();
            if (talent_cursor != null)
                talent_cursor.close();
            if (cursor != null)
                cursor.close();
            db.endTransaction();
        }
    }


    /**
     * Lazily creates the shared helper from BaseApplication.appContext and replaces it when its
     * writable database is found closed. Every call after the first opens the database, so
     * onCreate or onUpgrade may run here.
     */
    public static synchronized DatabaseHelper getInstance() {
        if (singleton == null) {
            singleton = new DatabaseHelper(BaseApplication.appContext);
        } else {
            if (singleton.getWritableDatabase() != null) {
                if (!singleton.getWritableDatabase().isOpen()) {
                    singleton = new DatabaseHelper(BaseApplication.appContext);
                }
            }
        }
        return singleton;
    }
}
