/*
 * Static helpers over the userlolhistro table, reached through the handle from getWsd. They clear
 * all rows, delete one sn and target pair, read up to 30 rows into a caller list, and save a pair
 * as insert-or-refresh. Rows follow the same layout and millisecond-string id rule as the history
 * methods in UserDBHelper.
 */
package com.evvenix.lol.data.local.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserLolHistoryDBTask extends BaseDBTask {
    private UserLolHistoryDBTask() {

    }

    public static void clearAttentionHistroy() {
        try {
            SQLiteDatabase db = getWsd();
            // A null where-clause deletes every row; any exception is dropped.
            db.delete("userlolhistro", null, null);
        } catch (Exception e) {

        }
    }

    public static void removeAttentionHistroy(String sn, String target) {
        try {
            SQLiteDatabase db = getWsd();
            db.delete("userlolhistro", "sn = ? and target =?", new String[]{sn, target});
        } catch (Exception e) {
        }
    }

    public static void getAllAttentionFromDB(List<Map<String, String>> atts) {
        Cursor c = null;
        SQLiteDatabase db = getWsd();
        if (db != null) {
            try {
                c = db.rawQuery("SELECT * FROM userlolhistro", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // atts.size() counts entries already in the list, so with 28 on entry at most 2 rows
            // are added. There is no ORDER BY, so SQLite decides which rows come first.
            while (c.moveToNext() && atts.size() < 30) {
                String sn = c.getString(c.getColumnIndex("sn"));
                String fn = c.getString(c.getColumnIndex("fn"));
                String target = c.getString(c.getColumnIndex("target"));
                Map<String, String> role = new HashMap<String, String>();
                role.put("sn", sn);
                role.put("target", target);
                role.put("fn", fn);
                atts.add(role);
            }
            c.close();
            db.close();
        }
    }

    /**
     * Adds a new sn and target pair with the current millisecond time as id. For a known pair it
     * only replaces the id with the current time, so that row sorts as the newest.
     */
    public static void saveLOLAttentionHistroy(String fn, String sn, String target) {
        try {
            SQLiteDatabase db = getWsd();
            ContentValues cv;
            Cursor c = db.query("userlolhistro", null, "sn = ? and target=?", new String[]{sn, target}, null, null, null);
            if (c != null) {
                if (c.getCount() == 0) {//如果没有记录则要插入记录，如果存在则要更新记录时间
                    cv = new ContentValues();
                    Long datetime = (new Date()).getTime();
                    cv.put("id", String.valueOf(datetime));
                    cv.put("sn", sn);
                    cv.put("fn", fn);
                    cv.put("target", target);
                    db.insert("userlolhistro", null, cv);
                } else if (c.moveToFirst()) {
                    String old_sn = c.getString(c.getColumnIndex("sn"));
                    String old_target = c.getString(c.getColumnIndex("target"));
                    cv = new ContentValues();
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
}
