/*
 * Keeps downloaded game videos in the videodownload table, keyed by item_id. parse maps rows to
 * GameVideoMasterModel, and saveDownloadList maps models back to rows. Saving is an upsert per
 * model: a lookup by item_id decides between update and insert, and saveDownload wraps one model
 * in a list to reuse that path. Only saving uses the getWsd handle; lookups, the existence check
 * and both deletes use getRsd, and none of the methods closes the handle.
 */
package com.evvenix.lol.data.local.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evvenix.lol.toolbox.download.GameVideoModel.GameVideoMasterModel;

import java.util.ArrayList;

public class VideoDownloadTask extends BaseDBTask {

    private VideoDownloadTask() {

    }

    /**
     * 查询指定ID的数据
     * @param id 指定ID
     * @return 返回第一个找到的数据
     */
    public static GameVideoMasterModel getVideoDownload(String id) {
        GameVideoMasterModel ret = null;
        // An empty or null id returns null without touching the database.
        if (!TextUtils.isEmpty(id)) {
            SQLiteDatabase db = getRsd();
            Cursor c = db.query("videodownload", null, "item_id=?", new String[]{id}, null, null, null);
            if (c.moveToNext()) {
                ret = parse(c);
            }
            if (c != null)
                c.close();
        }
        return ret;
    }

    /**
     * 查询所有数据，按查询结果的倒序返回
     * @return 返回所有数据
     */
    public static ArrayList<GameVideoMasterModel> getVideoDownloadList() {
        // Stays null if the query or a row parse throws, so callers may get null rather than an
        // empty list; an empty table yields an empty list.
        ArrayList<GameVideoMasterModel> gameVideoMasterModels = null;

        try {
            SQLiteDatabase db = getRsd();
            Cursor c = db.query("videodownload", null, null, null, null, null, null);
            gameVideoMasterModels = new ArrayList<GameVideoMasterModel>();
            while (c.moveToNext()) {
                // Adding at index 0 reverses cursor order, e.g. rows A, B, C come back as C, B, A.
                gameVideoMasterModels.add(0, parse(c));
            }
            if (c != null) {
                c.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return gameVideoMasterModels;
    }



    /**
     * 转换数据
     * @param c 数据
     * @return 对象
     */
    private static GameVideoMasterModel parse(Cursor c) {
        // Columns are read by name, so the cursor must hold all eight of them; the item_id-only
        // query in saveDownloadList could not be parsed here.
        GameVideoMasterModel gameVideoMasterModel = new GameVideoMasterModel();
        gameVideoMasterModel.setItem_id(c.getString(c.getColumnIndex("item_id")));
        gameVideoMasterModel.setTitle(c.getString(c.getColumnIndex("title")));
        gameVideoMasterModel.setDesc(c.getString(c.getColumnIndex("desc")));
        gameVideoMasterModel.setPublished(c.getString(c.getColumnIndex("published")));
        gameVideoMasterModel.setLive_url(c.getString(c.getColumnIndex("live_url")));
        gameVideoMasterModel.setVideo_url(c.getString(c.getColumnIndex("video_url")));
        gameVideoMasterModel.setWeb_url(c.getString(c.getColumnIndex("web_url")));
        gameVideoMasterModel.setPic_url(c.getString(c.getColumnIndex("pic_url")));
        return gameVideoMasterModel;
    }

    /**
     * 保存
     * @param gameVideoMasterModel gameVideoMasterModel
     */
    public static void saveDownload(GameVideoMasterModel gameVideoMasterModel) {
        if (gameVideoMasterModel == null)
            return;
        ArrayList<GameVideoMasterModel> list = new ArrayList<GameVideoMasterModel>();
        list.add(gameVideoMasterModel);
        // Single saves share the upsert rules of the list path.
        saveDownloadList(list);
    }

    /**
     * 保存
     * @param gameVideoMasterModels gameVideoMasterModels集合
     */
    public static void saveDownloadList(ArrayList<GameVideoMasterModel> gameVideoMasterModels) {
        // A null or empty list, or a null write handle, saves nothing.
        if (gameVideoMasterModels == null || gameVideoMasterModels.isEmpty())
            return;
        SQLiteDatabase db = getWsd();
        if (db == null) {
            return;
        }
        for (int i = 0; i < gameVideoMasterModels.size(); i++) {
            GameVideoMasterModel gameVideoMasterModel = gameVideoMasterModels.get(i);
            ContentValues values = new ContentValues();
            values.put("item_id", gameVideoMasterModel.getItem_id());
            values.put("title", gameVideoMasterModel.getTitle());
            values.put("desc", gameVideoMasterModel.getDesc());
            values.put("live_url", gameVideoMasterModel.getLive_url());
            values.put("pic_url", gameVideoMasterModel.getPic_url());
            values.put("published", gameVideoMasterModel.getPublished());
            values.put("video_url", gameVideoMasterModel.getVideo_url());
            values.put("web_url", gameVideoMasterModel.getWeb_url());

            Cursor c = null;
            try {
                // Only item_id is fetched, since the query just tests existence.
                c = db.query("videodownload", new String[]{"item_id"}, "item_id=?",
                        new String[]{gameVideoMasterModel.getItem_id()}, null, null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // A failed lookup leaves c null and goes to insert. Errors are printed per model,
                // so one failing model does not stop the loop.
                if (c != null && c.getCount() != 0) {
                    db.update("videodownload", values, "item_id=?", new String[]{gameVideoMasterModel.getItem_id()});
                } else {
                    db.insert("videodownload", null, values);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (c != null)
                c.close();
        }
    }

    /**
     * 根据videoId判断是否下载过
     * @param videoId videoId
     * @return boolean
     */
    public static boolean isExist(String videoId) {
        boolean isExist = false;
        // An empty or null id is reported as not downloaded without querying.
        if (TextUtils.isEmpty(videoId)) {
            return isExist;
        }

        SQLiteDatabase db = getRsd();
        Cursor c = null;
        try {
            // Matches only a row with exactly this item_id.
            c = db.query("videodownload", null, "item_id=?", new String[]{videoId}, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getCount alone decides the answer, and the cursor is closed in both branches before
        // returning.
        if (c.getCount() > 0) {
            isExist = true;
            if (c != null)
                c.close();
        } else {
            if (c != null)
                c.close();
            isExist = false;
        }
        return isExist;
    }

    /**
     * 删除指定的ID
     * @param item_id 指定ID
     */
    public static void delDownloadItemById(String item_id) {
        // Removes every row with this item_id; errors are printed rather than thrown.
        SQLiteDatabase db = getRsd();
        try {
            db.delete("videodownload", "item_id  = ? ", new String[]{item_id});
        } catch (Exception e)  {
            e.printStackTrace();
        }
    }

    /**
     * 删除所有数据
     */
    public static void delAllDownloadItem() {
        SQLiteDatabase db = getRsd();
        // Removes every row whose _id is positive; unlike the other deletes, errors here are not
        // caught.
        db.delete("videodownload", "_id  >  ? ", new String[]{"0"});
    }
}
