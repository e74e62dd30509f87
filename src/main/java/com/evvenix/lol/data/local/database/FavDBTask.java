/*
 * Stores per-user favourite items and favourite heroes in the myfavitems and myfavheros tables of
 * a FavDatabaseHelper database. open must run before any other method, since it creates the helper
 * and sets the db field the rest use, and close releases it through the helper. Every write checks
 * that the database is open and runs its deletes and inserts inside one transaction. Reads return
 * a raw Cursor, or null when the database is closed or the query fails, and the caller must close
 * it.
 */
package com.evvenix.lol.data.local.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.pelrodex.lol.hero.entity.HeroModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FavDBTask {

    private FavDatabaseHelper dbHelper;
    private SQLiteDatabase db;
    private Context mCtx = null;

    public FavDBTask(Context ctx) {
        this.mCtx = ctx;
    }

    /**
     * Open the db.
     *
     * @return this (self reference, allowing this to be chained in an
     * initialisation call).
     * @throws SQLException if the database could be neither opened nor created
     */
    public FavDBTask open() throws SQLException {

        // A later open reuses the helper, so reopening after close goes back to the same
        // FavDatabaseHelper.
        if (dbHelper != null) {
            db = dbHelper.getWritableDatabase();
        } else {
            dbHelper = new FavDatabaseHelper(mCtx);
            db = dbHelper.getWritableDatabase();
        }
        return this;
    }

    /**
     * Close the db.
     */
    public void close() {
        // Closing the helper closes db as well; db stays non-null, so isOpen then returns false.
        if (db != null) {
            dbHelper.close();
        }
    }

    public boolean isOpen() {
        // Throws NullPointerException if open was never called, because db is still null.
        return this.db.isOpen();
    }


    /**
     * Replaces the user's whole list: all of that user's rows are deleted, then each map is
     * inserted, with keys ID, TITLE, DESC, PICURL, PUBLISHED and VIDEOURL going to infoid, title,
     * desc, picurl, publishtime and videourl. A missing WEBURL or LIVEURL is stored as an empty
     * string, not null.
     */
    public void saveInfo(List<Map<String, String>> allInfos, String userId) {
        if (this.db.isOpen()) {
            this.db.beginTransaction(); // 开始事务
            try {
                db.delete("myfavitems", "userid" + " = ?",
                        new String[]{userId});
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int index = 0; index < allInfos.size(); index++) {
                ContentValues initialValues = new ContentValues();
                initialValues.put("infoid", allInfos.get(index).get("ID"));
                initialValues.put("title", allInfos.get(index).get("TITLE"));
                initialValues.put("desc", allInfos.get(index).get("DESC"));
                initialValues.put("picurl", allInfos.get(index).get("PICURL"));
                initialValues.put("publishtime",
                        allInfos.get(index).get("PUBLISHED"));
                initialValues.put("videourl",
                        allInfos.get(index).get("VIDEOURL"));
                initialValues.put("userid", userId);
                if (allInfos.get(index).get("WEBURL") != null) {
                    initialValues
                            .put("web_url", allInfos.get(index).get("WEBURL"));
                } else {
                    initialValues.put("web_url", "");
                }
                if (allInfos.get(index).get("LIVEURL") != null) {
                    initialValues.put("live_url",
                            allInfos.get(index).get("LIVEURL"));
                } else {
                    initialValues.put("live_url", "");
                }
                // An insert failure is only printed, so the remaining items still go in and the
                // transaction is still committed.
                try {
                    db.insert("myfavitems", null, initialValues);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            this.db.setTransactionSuccessful();
            this.db.endTransaction();
        }

    }

    /**
     * Delete-then-insert keyed on userid and the map's ID acts as an upsert: saving the same item
     * twice leaves one row with the newer values.
     */
    public void saveInfo(Map<String, String> info, String userId) {
        if (this.db.isOpen()) {
            this.db.beginTransaction(); // 开始事务
            try {
                db.delete("myfavitems", "userid" + " = ? and " + "infoid" + "=?",
                        new String[]{userId, info.get("ID")});
            } catch (Exception e) {
                e.printStackTrace();
            }

            ContentValues initialValues = new ContentValues();
            initialValues.put("infoid", info.get("ID"));
            initialValues.put("title", info.get("TITLE"));
            initialValues.put("desc", info.get("DESC"));
            initialValues.put("picurl", info.get("PICURL"));
            initialValues.put("publishtime", info.get("PUBLISHED"));
            initialValues.put("videourl", info.get("VIDEOURL"));
            initialValues.put("userid", userId);
            if (info.get("WEBURL") != null) {
                initialValues.put("web_url", info.get("WEBURL"));
            } else {
                initialValues.put("web_url", "");
            }

            if (info.get("LIVEURL") != null) {
                initialValues.put("live_url", info.get("LIVEURL"));
            } else {
                initialValues.put("live_url", "");
            }

            try {
                db.insert("myfavitems", null, initialValues);
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.db.setTransactionSuccessful();
            this.db.endTransaction();
        }
    }

    /**
     * Deletes only the row matching both userId and the map's ID; other keys in the map are
     * ignored.
     */
    public void removeInfo(Map<String, String> info, String userId) {
        if (this.db.isOpen()) {
            this.db.beginTransaction(); // 开始事务
            try {
                db.delete("myfavitems", "userid" + " = ? and " + "infoid"
                        + "=?", new String[]{userId, info.get("ID")});
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.db.setTransactionSuccessful();
            this.db.endTransaction();
        }
    }

    public Cursor getInfoFromDb(String userId) {
        Cursor cursor = null;
        if (!this.db.isOpen()) {

        } else {
            try {
                // The ORDER BY is appended to the selection text, so rows come back with the
                // newest _id first.
                cursor = db.query("myfavitems", null, "userid" + " = ? order by _id DESC",
                        new String[]{userId}, null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cursor;
    }

    // 我的英雄
    public void saveHero(ArrayList<HeroModel.HeroMasterModel> list,
                         String userId) {
        if (this.db.isOpen()) {
            try {
                // beginTransaction sits inside the try, so the delete and every insert below share
                // one transaction.
                this.db.beginTransaction(); // 开始事务
                db.delete("myfavheros", "userid" + " = ?", new String[]{userId});
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int index = 0; index < list.size(); index++) {

                HeroModel.HeroMasterModel obj = list.get(index);

                ContentValues initialValues = new ContentValues();
                // heroid falls back to role_id when id is null; a null name or nickname becomes a
                // fixed placeholder text and a null picture URL an empty string.
                initialValues.put("heroid",
                        obj.getId() == null ? obj.getRole_id() : obj.getId());
                initialValues.put("name",
                        obj.getName() == null ? "暂无" : obj.getName());
                initialValues.put("nickname",
                        obj.getNickname() == null ? "暂无" : obj.getNickname());
                initialValues.put("picurl",
                        obj.getPic_url() == null ? "" : obj.getPic_url());
                initialValues.put("userid", userId);
                try {
                    db.insert("myfavheros", null, initialValues);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            this.db.setTransactionSuccessful();
            this.db.endTransaction();
        }
    }

    /**
     * get hero from db
     */
    public Cursor getMyFavHero(String userId) {
        Cursor cursor = null;
        if (!this.db.isOpen()) {
        } else {
            try {
                // Only these four columns are returned, in this order, so callers can read them by
                // index 0 to 3.
                cursor = db.query("myfavheros", new String[]{"heroid",
                                "name", "nickname", "picurl"},
                        "userid" + " = ?", new String[]{userId}, null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cursor;
    }

    // 我的英雄end
}
