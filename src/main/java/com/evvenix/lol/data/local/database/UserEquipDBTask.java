/*
 * Stores named equipment plans per roleid in userequip, where a plan is identified by the pair of
 * name and roleid. savePlan refuses a pair that already exists, and updatePlan rewrites a pair or
 * falls back to an insert. deletePlans removes a list of names, and getRolePlan reads every plan
 * of one roleid into caller lists. Each method takes its handle from getWsd and does nothing when
 * that is null. The created column holds Timestamp text so that getRolePlan can parse it back.
 */
package com.evvenix.lol.data.local.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserEquipDBTask extends BaseDBTask {
    private UserEquipDBTask() {

    }

    /**
     * Updates this roleid's rows with this name, or inserts one when none exists. Returns false for
     * null content, for a null name with no match, or when the write fails. The match is on name and
     * roleid, like the check in savePlan.
     */
    public static boolean updatePlan(String content, String roleid, String name) {
        boolean result = false;
        Cursor c = null;
        SQLiteDatabase db = getWsd();
        if (db != null && content != null) {
            try {
                // If this query throws, c stays null and the code below takes the insert path.
                c = db.query("userequip", null, "name= ? and roleid = ?", new String[]{name, roleid}, null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (c != null && c.getCount() != 0) {
                ContentValues cv = new ContentValues();
                Timestamp now_time = new Timestamp(System.currentTimeMillis());
                String ts = now_time.toString();
                cv.put("created", ts);
                cv.put("content", content);
                cv.put("roleid", roleid);
                c.close();

                // name is not rewritten since it is part of the match; created is reset to now,
                // and result is true when at least one row changed.
                result = db.update("userequip", cv, "name=? and roleid=?", new String[]{name, roleid}) > 0;
            } else {
                if (name != null) {
                    ContentValues cv = new ContentValues();
                    Timestamp now_time = new Timestamp(System.currentTimeMillis());
                    String ts = now_time.toString();
                    cv.put("created", ts);
                    cv.put("content", content);
                    cv.put("roleid", roleid);
                    cv.put("name", name);
                    // x starts at 0, so only the -1 that insert returns on failure counts as a
                    // failed write here.
                    long x = 0;
                    try {
                        x = db.insert("userequip", null, cv);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (x == -1) {
                        db.close();
                    } else {
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    public static boolean savePlan(String content, String roleid, String name) {
        SQLiteDatabase db = getWsd();
        if (db != null) {
            if (content == null) {
                return false;
            }
            ContentValues cv = new ContentValues();
            Timestamp now_time = new Timestamp(System.currentTimeMillis());
            String ts = now_time.toString();
            cv.put("created", ts);
            cv.put("content", content);
            cv.put("roleid", roleid);
            // 首先判断方案名称是否重复
            Cursor c = null;
            try {
                // Same name-and-roleid test as updatePlan's query, run before anything is written.
                c = db.rawQuery("SELECT * FROM userequip WHERE name = ? and roleid = ?", new String[]{name, roleid});
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null cursor, from a query that threw, is treated like a duplicate and refused.
            if (c == null || c.getCount() > 0) {
                return false;
            }
            c.close();

            cv.put("name", name);
            long x = 0;
            try {
                // cv is never empty at this point, so the empty nullColumnHack has no effect on
                // the insert.
                x = db.insert("userequip", "", cv);
            } catch (Exception e) {
                e.printStackTrace();
            }
            db.close();
            // true unless insert returned -1.
            if (x != -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Deletes each named plan of this roleid only. A failing delete is logged and the rest still
     * run. plans must not be null.
     */
    public static void deletePlans(List<String> plans, String roleid) {
        SQLiteDatabase db = getWsd();
        if (db != null) {
            for (int i = 0; i < plans.size(); i++) {
                String s = plans.get(i);
                try {
                    db.delete("userequip", "name=? and roleid=?", new String[]{s, roleid});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            db.close();
        }
    }

    /**
     * Appends to both lists without clearing them. Each row adds a map of name, created and
     * content to plans and a false to bons, at the same index, so the two lists grow in step.
     */
    public static void getRolePlan(List<Map<String, String>> plans, List<Boolean> bons, String roleId) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        SQLiteDatabase db = getWsd();
        if (db != null) {

            Cursor c;

            c = db.rawQuery("SELECT * FROM userequip where roleid =? ", new String[]{roleId});
            while (c.moveToNext()) {
                String nameId = c.getString(c.getColumnIndex("name"));
                String timestamp = c.getString(c.getColumnIndex("created"));
                String content = c.getString(c.getColumnIndex("content"));

                // Timestamp.valueOf needs the yyyy-mm-dd hh:mm:ss[.f...] text the savers write.
                // format keeps only the date part, so a row saved at any time of day shows as that
                // day's yyyy-MM-dd.
                String time = format.format(Timestamp.valueOf(timestamp));
                Map<String, String> plan = new HashMap<String, String>();
                plan.put("name", nameId);
                plan.put("created", time);
                plan.put("content", content);
                plans.add(plan);
                bons.add(false);
            }
            c.close();
            db.close();
        }
    }
}
