/*
 * Persists offline download metadata in the offlinemeta table, keyed by download_key, converting
 * between rows and OfflineMetaDataA objects. Writers encode each field into ContentValues, look up
 * an existing row with the same key, then update it or insert a new one. parse decodes a row back,
 * so both sides must agree on column names and encodings. addData and its alias
 * saveOfflineMetaData lock on the class, while the bulk save and removal do not.
 */
package com.evvenix.lol.data.local.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evvenix.lol.toolbox.download.OfflineDownloadManager;
import com.evvenix.lol.toolbox.download.OfflineMetaDataA;

import java.util.HashMap;

public class OfflineMetaDataTask extends BaseDBTask {

    private OfflineMetaDataTask() {

    }

    /**
     * Loads every row into a map keyed by download_key; an empty table gives an empty map, and a
     * repeated key keeps the last row read.
     */
    public static HashMap<String, OfflineMetaDataA> getOfflineMetaDataMap() {
        SQLiteDatabase db = getRsd();
        Cursor c = null;
        try {
            c = db.query("offlinemeta", null, null, null, null, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, OfflineMetaDataA> offlineMetaDataExHashMap = new HashMap<String, OfflineMetaDataA>();
        while (c.moveToNext()) {
            OfflineMetaDataA offlineMetaData = parse(c);
            offlineMetaDataExHashMap.put(offlineMetaData.mDownloadKey, offlineMetaData);
        }
        if (c != null) {
            c.close();
        }

        return offlineMetaDataExHashMap;
    }

    public static void saveOfflineMetaDataExList(HashMap<String, OfflineDownloadManager.OfflineMetaDataEx> offlineMetaDataExHashMap, String localPath) {
        // A null or empty map writes nothing and never opens the write handle.
        if (offlineMetaDataExHashMap == null || offlineMetaDataExHashMap.isEmpty())
            return;
        SQLiteDatabase db = getWsd();
        // The map key is stored as map_key while download_key comes from the entry, so the two can
        // differ; every row gets the same localPath.
        for (String key : offlineMetaDataExHashMap.keySet()) {
            OfflineDownloadManager.OfflineMetaDataEx offlineMetaDataEx = offlineMetaDataExHashMap.get(key);
            ContentValues values = new ContentValues();
            values.put("download_key", offlineMetaDataEx.mDownloadKey);
            values.put("map_key", key);
            // The flag is stored inverted: true becomes "0" and false becomes "1". parse reads "0"
            // back as true, so the round trip keeps the value.
            values.put("auto_pause", offlineMetaDataEx.mAutoPasue ? "0" : "1");
            values.put("cur_file_size", String.valueOf(offlineMetaDataEx.mCurFileSize));
            // A null file type is saved as an empty string, which parse turns back into null.
            values.put("download_file_type", String.valueOf(offlineMetaDataEx.mFileType == null ? "" : offlineMetaDataEx.mFileType.name()));
            values.put("download_progress", String.valueOf(offlineMetaDataEx.mProcess));
            values.put("download_stte", offlineMetaDataEx.mDownLoadState.name());
            values.put("final_url", offlineMetaDataEx.mFinalUrl);
            values.put("offline_catalog", offlineMetaDataEx.mOfflineCatalog);
            values.put("speed", offlineMetaDataEx.mSpeed);
            // Total size is narrowed with an int cast here, while addData stores mTotalFileSize as
            // is.
            values.put("total_file_size", (int) offlineMetaDataEx.mTotalFileSize);
            values.put("url", offlineMetaDataEx.mUrl);
            values.put("local_path", localPath);

            // The key lookup picks update or insert, so saving the same download_key again
            // rewrites its row instead of adding another.
            Cursor c = db.query("offlinemeta", null, "download_key = ? ", new String[]{offlineMetaDataEx.mDownloadKey}, null, null, null, null);
            if (c != null && c.getCount() > 0) {
                c.close();
                db.update("offlinemeta", values, "download_key = ? ", new String[]{offlineMetaDataEx.mDownloadKey});
            } else {
                if (c != null)
                    c.close();
                db.insert("offlinemeta", null, values);
            }


        }
    }

    /**
     * Returns the first row for the id, or null for an empty id, no match, or an error caught
     * while parsing.
     */
    public static OfflineMetaDataA getDataById(String id) {
        OfflineMetaDataA ret = null;
        if (!TextUtils.isEmpty(id)) {
            SQLiteDatabase db = getRsd();
            Cursor c = db.query("offlinemeta", null, "download_key = ? ", new String[]{id}, null, null, null);
            try {
                // On an empty cursor moveToFirst fails and isAfterLast reports true, so ret stays
                // null.
                c.moveToFirst();
                if (!c.isAfterLast()) {
                    ret = parse(c);
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (c != null) {
                    c.close();
                }
            }
            // This reader closes the handle afterwards, unlike the other methods here.
            if (db != null)
                db.close();
        }
        return ret;
    }

    public synchronized static void saveOfflineMetaData(OfflineMetaDataA metaData) {
        addData(metaData);
    }

    /**
     * Upserts one record; map_key is set to the download_key itself, and local_path comes from the
     * record rather than a parameter.
     */
    public synchronized static void addData(OfflineMetaDataA metaData) {
        if (metaData == null)
            return;
        SQLiteDatabase db = getWsd();

        ContentValues values = new ContentValues();
        values.put("download_key", metaData.mDownloadKey);
        values.put("map_key", metaData.mDownloadKey);
        values.put("auto_pause", metaData.mAutoPasue ? "0" : "1");
        values.put("cur_file_size", String.valueOf(metaData.mCurFileSize));
        values.put("download_file_type", String.valueOf(metaData.mFileType == null ? "" : metaData.mFileType.name()));
        values.put("download_progress", String.valueOf(metaData.mProcess));
        values.put("download_stte", metaData.mDownLoadState.name());
        values.put("final_url", metaData.mFinalUrl);
        values.put("offline_catalog", metaData.mOfflineCatalog);
        values.put("speed", metaData.mSpeed);
        values.put("total_file_size", metaData.mTotalFileSize);
        values.put("url", metaData.mUrl);
        values.put("local_path", metaData.mLocalPath);

        Cursor c = null;
        try {
            c = db.query("offlinemeta", null, "download_key = ? ", new String[]{metaData.mDownloadKey}, null, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed lookup leaves c null and falls through to the insert branch.
        if (c != null && c.getCount() > 0) {
            c.close();
            db.update("offlinemeta", values, "download_key = ? ", new String[]{metaData.mDownloadKey});
        } else {
            if (c != null)
                c.close();
            try {
                db.insert("offlinemeta", null, values);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Deletes the rows with the record's download_key; null input is ignored, and delete errors
     * are printed, not thrown.
     */
    public static void removeOfflineMetaData(OfflineMetaDataA metaData) {
        if (metaData == null)
            return;
        SQLiteDatabase db = getWsd();
        try {
            db.delete("offlinemeta", "download_key  = ? ", new String[]{metaData.mDownloadKey});
        } catch (Exception e)  {
            e.printStackTrace();
        }
    }


    /**
     * Reads the cursor's current row by column name, so the query must return every offlinemeta
     * column; all callers here pass a null projection.
     */
    private static OfflineMetaDataA parse(Cursor c) {
        OfflineMetaDataA ret = new OfflineMetaDataA();
        ret.mAutoPasue = c.getString(c.getColumnIndex("auto_pause")).equals("0");
        try {
            // A non-numeric cur_file_size leaves the field unset, and parsing continues.
            ret.mCurFileSize = Integer.parseInt(c.getString(c.getColumnIndex("cur_file_size")));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        ret.mDownloadKey = c.getString(c.getColumnIndex("download_key"));
        // The stored name must match a DOWNLOAD_STATE constant, as valueOf accepts nothing else.
        ret.mDownLoadState = OfflineDownloadManager.DOWNLOAD_STATE.valueOf(c.getString(c.getColumnIndex("download_stte")));
        String fileType = c.getString(c.getColumnIndex("download_file_type"));

        if ("".equals(fileType)) {
            ret.mFileType = null;
        } else {
            ret.mFileType = OfflineDownloadManager.DOWNLOAD_FILE.valueOf(fileType);
        }
        // One try covers the remaining fields, so a bad number stops the rest; e.g. a non-numeric
        // speed leaves total_file_size, url and local_path unset.
        try {
            ret.mFinalUrl = c.getString(c.getColumnIndex("final_url"));
            ret.mOfflineCatalog = c.getString(c.getColumnIndex("offline_catalog"));
            ret.mProcess = Float.parseFloat(c.getString(c.getColumnIndex("download_progress")));
            ret.mSpeed = Integer.parseInt(c.getString(c.getColumnIndex("speed")));
            ret.mTotalFileSize = Integer.parseInt(c.getString(c.getColumnIndex("total_file_size")));
            ret.mUrl = c.getString(c.getColumnIndex("url"));
            ret.mLocalPath = c.getString(c.getColumnIndex("local_path"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return ret;
    }

}
