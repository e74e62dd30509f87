/*
 * Reads and writes user plays in the userplay table, each tied to a roleid and holding content,
 * title, release and a created Timestamp text. getUserPlay lists one roleid's plays newest first
 * into a UserPlayModel, and getUserPlayById turns one row's content into a HeroPlayDetailModel.
 * The remaining methods insert, update, delete or test for rows. getUserPlay reads through getRsd,
 * and every other method uses getWsd. SQLite assigns id on insert, and later lookups, updates and
 * deletes all use that id.
 */
package com.evvenix.lol.data.local.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evvenix.model.HeroPlayDetailModel;
import com.evvenix.lol.model.UserPlayModel;
import com.evvenix.lol.toolbox.support.component.http.LolClientApi;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class UserPlayDBTask extends BaseDBTask {
    private UserPlayDBTask() {

    }

    /**
     * Always returns a model whose data list is set, empty when the roleid has no plays. id is the
     * integer rowid, so "order by id desc" puts the most recently inserted first.
     */
    public static UserPlayModel getUserPlay(String roleid) {
        UserPlayModel result = new UserPlayModel();
        ArrayList<UserPlayModel.UserPlayMasterModel> masterList = new ArrayList<>();
        result.setData(masterList);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Cursor c = null;
        try {
            c = getRsd().rawQuery("select * from userplay where roleid = ? order by id desc", new String[]{roleid});
        } catch (Exception e) {
            e.printStackTrace();
        }
        while (c.moveToNext()) {
            UserPlayModel.UserPlayMasterModel mastermModel = new UserPlayModel.UserPlayMasterModel();
            String content = c.getString(c.getColumnIndex("content"));
            String title = c.getString(c.getColumnIndex("title"));
            String timestamp = c.getString(c.getColumnIndex("created"));
            String release = c.getString(c.getColumnIndex("release"));
            String id = c.getString(c.getColumnIndex("id"));
            mastermModel.setContent(content);
            mastermModel.setTitle(title);
            // Needs the Timestamp text written by the insert and update methods; only the
            // yyyy-MM-dd part is kept.
            String time = format.format(Timestamp.valueOf(timestamp));
            mastermModel.setCreated(time);
            mastermModel.setRelease(release);
            mastermModel.setId(id);
            result.getData().add(mastermModel);
        }
        if (c != null) {
            c.close();
        }
        return result;
    }

    /**
     * Same insert as addPlay but leaves the handle open. Returns true only for a row id above 0,
     * and false for null content or a thrown error.
     */
    public static boolean CopyPlay(String content, String release, String title, String heroId) {
        boolean result = false;
        try {
            SQLiteDatabase db = getWsd();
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
     * Matches the argument against id, not title. Returns true only when a row was removed, and
     * false otherwise or on any exception.
     */
    public static boolean DelPlay(String title) {
        try {
            SQLiteDatabase db = getWsd();
            if (db != null) {
                long x = db.delete("userplay", "id =?", new String[]{title});
                db.close();
                if (x > 0) {
                    return true;
                }
                return false;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Returns true when any row has this title and roleid, and false for no match or any
     * exception.
     */
    public static boolean CheckPlayExist(String title, String heroId) {
        try {
            SQLiteDatabase db = getWsd();
            if (db != null) {
                Cursor c = db.rawQuery("SELECT * FROM userplay WHERE title = ? and roleid =?", new String[]{title, heroId});

                if (c != null && c.getCount() > 0) {
                    return true;
                }
                c.close();
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Returns from inside the loop, so at most one row is read. Its content goes through
     * LolClientApi.parseJsonObject as a HeroPlayDetailModel. Returns null when no row matches or
     * something throws.
     */
    public static HeroPlayDetailModel getUserPlayById(String id) {
        try {
            SQLiteDatabase db = getWsd();
            if (db != null) {
                Cursor c = db.rawQuery("SELECT * FROM userplay where id =?", new String[]{id});

                while (c.moveToNext()) {
                    String content = c.getString(c.getColumnIndex("content"));
                    HeroPlayDetailModel model = LolClientApi.parseJsonObject(content, HeroPlayDetailModel.class);
                    return model;
                }
                c.close();
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean addPlay(String content, String title, String roleId,String release) {
        boolean result = false;
        SQLiteDatabase db = getWsd();
        if (db != null && content != null) {
            ContentValues cv = new ContentValues();
            Timestamp now_time = new Timestamp(System.currentTimeMillis());
            String ts = now_time.toString();
            cv.put("created", ts);
            cv.put("content", content);
            cv.put("roleid", roleId);
            cv.put("title", title);
            cv.put("release", release);
            // x stays 0 if insert throws, and 0 is not above 0, so that case returns false just
            // like a -1.
            long x = 0;
            try {
                x = db.insert("userplay", null, cv);
            } catch (Exception e) {
                e.printStackTrace();
            }
            db.close();
            if (x > 0) {
                return true;
            }
        }
        return result;
    }

    /**
     * Rewrites every column but id for the row with this id and resets created to now. Returns
     * false for null content or when no row has that id.
     */
    public static boolean updatePlay(String id,String content, String title, String roleId,String release) {
        boolean result = false;
        SQLiteDatabase db = getWsd();
        if (db != null && content != null) {
            ContentValues cv = new ContentValues();
            Timestamp now_time = new Timestamp(System.currentTimeMillis());
            String ts = now_time.toString();
            cv.put("created", ts);
            cv.put("content", content);
            cv.put("roleid", roleId);
            cv.put("title", title);
            cv.put("release", release);
            int x = db.update("userplay", cv, "id=?", new String[]{id});

            db.close();
            if (x > 0) {
                return true;
            }
            return false;
        }
        return result;
    }
}
