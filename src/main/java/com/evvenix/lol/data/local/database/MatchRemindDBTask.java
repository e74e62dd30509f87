/*
 * Keeps match reminders in the matchredmine table, one row per match_id, through static helpers
 * over BaseDBTask handles: getWsd for writes and getRsd for reads. saveRemind inserts an active
 * reminder only when no row exists for the match, isRemind reads the is_remind flag back, and
 * deleteRemind removes the row. The save and delete helpers close the write handle when done.
 */
package com.evvenix.lol.data.local.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class MatchRemindDBTask extends BaseDBTask {

    private MatchRemindDBTask() {

    }

    /**
     * @param match_id    比赛id
     * @param remind_time 提醒时间
     * @return 返回设置提醒状态（如果表中存在改比赛提醒，保存失败）
     */
    public static boolean saveRemind(String match_id, String remind_time) {
        SQLiteDatabase db = getWsd();
        boolean result = true;
        if (db != null) {
            // Null arguments reject the save before any query runs.
            if (match_id == null || remind_time == null)
                return false;
            ContentValues values = new ContentValues();
            values.put("match_id", match_id);
            values.put("remind_time", remind_time);
            // New rows are always active; isRemind treats any value other than "0" as set.
            values.put("is_remind", "1");
            Cursor c = null;
            try {
                c = db.rawQuery("SELECT * FROM matchredmine WHERE match_id = ?", new String[]{match_id});
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A failed lookup or an existing row both return false, so a second save for the same
            // match_id is refused rather than overwriting the first.
            if (c == null || c.getCount() > 0) {
                return false;
            }
            c.close();
            long inserted = 0;
            try {
                inserted = db.insert("matchredmine", "", values);
            } catch (Exception e) {
                e.printStackTrace();
            }
            db.close();
            if (inserted != -1) {
                return result;
            }
        }
        return false;
    }

    /**
     * @param match_id 比赛ID
     * @return 提醒状态
     */
    public static boolean isRemind(String match_id) {
        boolean isRemind = false;
        String sql = null;
        try {
            sql = "select * from matchredmine where match_id = ?";
        } catch (Exception e) {
            e.printStackTrace();
        }
        Cursor c = null;
        try {
            c = getRsd().rawQuery(sql, new String[]{match_id});
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If several rows match, the last one's flag decides; no rows leave the result false.
        while (c != null && c.moveToNext()) {
            if ("0".equals(c.getString(c.getColumnIndex("is_remind")))) {
                isRemind = false;
            } else {
                isRemind = true;
            }

        }
        if (null != c) {
            c.close();
        }


        return isRemind;
    }

    /**
     * 已提醒比赛取消提醒
     */
    public static void deleteRemind(String match_id) {
        SQLiteDatabase db = getWsd();
        if (db != null) {
            try {
                // Removes every row for the id; errors are printed, and the handle is still closed
                // afterwards.
                db.delete("matchredmine", "match_id=?", new String[]{match_id});
            } catch (Exception e) {
                e.printStackTrace();
            }

            db.close();
        }
    }
}
