/*
 * Opens the app's SQLite database playmate.db at schema version 5 as a process-wide singleton and
 * builds or migrates its tables. onCreate runs onUpgrade from version 0, so a fresh install and an
 * upgrade take the same path. The switch on oldVersion runs the steps that a database at that
 * version lacks. Each case from 0 to 4 then leaves the switch and reaches the creation of the
 * userfuwen and userequipplan2 tables. The DAOs reach the database through getInstance.
 */
package com.pelrodex.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.ui.LogUtils;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Opening the database in the constructor makes onCreate or onUpgrade run on the first
     * getInstance call. getDatabase asks the helper again rather than reading this field.
     */
    private SQLiteDatabase database;
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, "playmate.db", null, 5);
        database = getWritableDatabase();
    }

    /**
     * synchronized so that concurrent first calls build only one helper. The context passed on
     * later calls is ignored.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    public SQLiteDatabase getDatabase() {
        // SQLiteOpenHelper returns its cached connection and reopens it if a caller has closed it,
        // as MatchRemindDao does.
        return getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        onUpgrade(db, 0, 5);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtils.logInfo("onUpgrade oldVersion : "+oldVersion+" -  newVersion : "+newVersion);
        // Only old versions 0 to 4 reach the shared tail below; any other value returns without
        // changes.
        switch (oldVersion) {
            // Case 0 creates every table and then adds the three cardgroup columns by ALTER, so a
            // new cardgroup ends up with the same columns as a migrated one.
            case 0://新建状态表 比赛表 卡包
                db.execSQL("CREATE TABLE IF NOT EXISTS status " +
                    "( _id VARCHAR PRIMARY KEY," +
                    "game_alias TEXT," +
                    "status_type INTEGER," +
                    "read INTEGER, " +
                    "time LONG);");

                // matchredmine holds the reminder rows that MatchRemindDao reads and writes, keyed
                // in practice by match_id.
                db.execSQL("create table if not exists matchredmine(_id INTEGER primary key  autoincrement," +
                                "match_id text ,"+"user_id text ,"+"is_remind text ,"+"remind_time text );");
                 db.execSQL("create table if not exists cardgroup(group_id integer primary key autoincrement not null," +
                    "occupation_id varchar," +
                    "occupation_name varchar," +
                    "group_name varchar," +
                    "group_info text," +
                    "model_type varchar," +
                    "data_version integer," +
                    "group_status integer," +
                    "create_time long," +
                    "edit_time long" +
                    "" + ");");
                //dnf天赋方案
                db.execSQL("create table if not exists dnfTalentPlan(_id integer primary key autoincrement not null," +
                    "plan_id varchar," +
                    "plan_name varchar," +
                    "role_id varchar," +
                    "user_id varchar," +
                    "plan_content text," +
                    "create_time long unique," +
                    "edit_time long," +
                    "status integer," +
                    "upload_service integer" + ");");
                //dnf装扮方案
                db.execSQL("create table if not exists dnfDressPlan(_id integer primary key autoincrement not null," +
                    "plan_id varchar," +
                    "plan_name varchar," +
                    "role_id varchar," +
                    "role_name varchar," +
                    "user_id varchar," +
                    "plan_content text," +
                    "plan_pic varchar," +
                    "plan_short_pic varchar," +
                    "create_time long unique," +
                    "edit_time long," +
            "upload_service integer," +
                    "status integer" + ");");

             // SQLite's ADD COLUMN has no IF NOT EXISTS form, so each of these statements can
             // succeed only once per database, and a repeat throws a duplicate column error.
             db.execSQL("alter table cardgroup add column plan_id varchar");
                db.execSQL("alter table cardgroup add column new_name varchar");
                db.execSQL("alter table cardgroup add column service_status integer");
                break;
            // A version-1 database already has status, matchredmine and cardgroup, so only the two
            // plan tables and the cardgroup columns are added.
            case 1:
                //dnf天赋方案
                db.execSQL("create table if not exists dnfTalentPlan(_id integer primary key autoincrement not null," +
                    "plan_id varchar," +
                    "plan_name varchar," +
                    "role_id varchar," +
                    "user_id varchar," +
                    "plan_content text," +
                    "create_time long unique," +
                    "edit_time long," +
                    "status integer," +
                    "upload_service integer" + ");");
                //dnf装扮方案
                db.execSQL("create table if not exists dnfDressPlan(_id integer primary key autoincrement not null," +
                    "plan_id varchar," +
                    "plan_name varchar," +
                    "role_id varchar," +
                    "role_name varchar," +
                    "user_id varchar," +
                    "plan_content text," +
                    "plan_pic varchar," +
                    "plan_short_pic varchar," +
                    "create_time long unique," +
                    "edit_time long," +
                    "upload_service integer," +
                    "status integer" + ");");
                db.execSQL("alter table cardgroup add column plan_id varchar");
                db.execSQL("alter table cardgroup add column new_name varchar");
                db.execSQL("alter table cardgroup add column service_status integer");
                break;
            // A version-2 database already has the plan tables and lacks only the three cardgroup
            // columns.
            case 2:
                db.execSQL("alter table cardgroup add column plan_id varchar");
                db.execSQL("alter table cardgroup add column new_name varchar");
                db.execSQL("alter table cardgroup add column service_status integer");
                break;
            // Versions 3 and 4 need only the shared tables below.
            case 3:
            case 4:
                break;
            default:
                return;
        }
        // IF NOT EXISTS makes these statements harmless for databases that already have the
        // tables.
        db.execSQL("create table if not exists userfuwen(title text,content text ,id text ,state text ,create_time text);");
        db.execSQL("create table if not exists userequipplan2(name text,content text ,id text ,state text ,created text);");
    }
}
