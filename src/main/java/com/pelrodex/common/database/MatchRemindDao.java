/*
 * Stores and queries per-match reminder rows in the matchredmine table through the shared
 * DatabaseHelper. saveRemind inserts a row with is_remind "1" unless the match already has one.
 * hasRemind reports whether a stored row is marked as reminded, and deleteRemind removes a match's
 * rows. AlarmScheduler and AlarmReceiver call save and delete as alarms are set, cancelled or
 * fired.
 */
package com.pelrodex.common.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelrodex.base.BaseApplication;

public class MatchRemindDao {

    public static SQLiteDatabase openReadable() {
        return DatabaseHelper.getInstance(BaseApplication.appContext).getReadableDatabase();
    }

    public static SQLiteDatabase openWritable() {
        return DatabaseHelper.getInstance(BaseApplication.appContext).getWritableDatabase();
    }

    /**
     * 将提醒过的比赛存入数据库
     *
     * @param matchId
     * @return 保存是否成功
     */
    public static boolean saveRemind(String matchId, String remindTime) {
        SQLiteDatabase database = MatchRemindDao.openWritable();

        if (database != null && matchId != null && remindTime != null) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("match_id", matchId);
            contentValues.put("remind_time", remindTime);
            contentValues.put("is_remind", "1");

            Cursor cursor = null;
            try {
                String sql = "SELECT * FROM matchredmine WHERE match_id = ?";
                cursor = database.rawQuery(sql, new String[]{matchId});
                // A match id that is already stored returns false without inserting. If the query
                // throws, the code falls through to the insert.
                if (cursor == null || cursor.getCount() > 0) {
                    return false; //已经存在，不做插入操作
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            long result = database.insert("matchredmine", "", contentValues);
            // This closes the helper's shared connection, as deleteRemind also does. Later calls
            // to openWritable or openReadable reopen it.
            database.close();

            // insert returns -1 when the row could not be written.
            if (result != -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否设置过提醒
     * @return true已经提醒，false没提醒
     */
    public static boolean hasRemind(String matchId) {
        Cursor cursor = null;
        boolean tag = false;
        try {
            String sql = "select * from matchredmine where match_id = ?";
            cursor = MatchRemindDao.openReadable().rawQuery(sql, new String[]{matchId});

            if (cursor != null) {
                // Only the last matching row decides the result. An is_remind of "0" gives false,
                // and any other value, including null, gives true.
                while (cursor.moveToNext()) {
                    int is_remind = "0".equals(cursor.getString(cursor.getColumnIndex("is_remind"))) ? 0 : 1;
                    if (is_remind == 0) {
                        tag = false;
                        continue;
                    }
                    tag = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tag;
    }

    /**
     * 删除本地简单提醒信息
     * @param match_id
     */
    public static void deleteRemind(String match_id) {
        SQLiteDatabase database = MatchRemindDao.openWritable();
        if(database != null) {
            database.delete("matchredmine", "match_id=?",
                new String[] {match_id});
            database.close();
        }
    }
}
