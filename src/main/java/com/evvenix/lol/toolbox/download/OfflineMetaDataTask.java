/*
 * Static read, upsert and delete helpers for the offlinemeta SQLite table, keyed by the
 * download_key column. Reads use the database handle from getRsd and writes use the one from
 * getWsd, both inherited from BaseDBTask. Each write builds a ContentValues row and queries for an
 * existing row with the same key. It then updates that row if one is found or inserts a new one
 * otherwise. parse turns the current cursor row back into an OfflineMetaData, reading the numbers
 * that the writers stored as strings.
 */
package com.evvenix.lol.toolbox.download;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evvenix.lol.data.local.database.BaseDBTask;

import java.util.HashMap;

public class OfflineMetaDataTask extends BaseDBTask {

	/**
	 * Private constructor; every method is static, so callers use the class directly.
	 */
	private OfflineMetaDataTask() {

	}

	/**
	 * Loads every row into a map keyed by download_key. If two rows share a key, the later row in
	 * cursor order replaces the earlier one. An empty table yields an empty map.
	 */
	public static HashMap<String, OfflineMetaData> getOfflineMetaDataMap() {
		SQLiteDatabase db = getRsd();

		Cursor c = db.query("offlinemeta", null, null, null, null, null, null, null);

		HashMap<String, OfflineMetaData> offlineMetaDataExHashMap = new HashMap<String, OfflineMetaData>();

		while (c.moveToNext()) {
			OfflineMetaData offlineMetaData = parse(c);
			offlineMetaDataExHashMap.put(offlineMetaData.mDownloadKey, offlineMetaData);
		}

		if (c != null) {
			c.close();
		}

		return offlineMetaDataExHashMap;
	}

	/**
	 * Upserts each entry. The map key goes into map_key, but the existence check uses the entry's
	 * own mDownloadKey, so two entries with the same download key end as one row holding whichever
	 * was written last. Every row gets the same localPath argument. A null or empty map writes
	 * nothing.
	 */
	public static void saveOfflineMetaDataExList(HashMap<String, OfflineMetaDataEx> offlineMetaDataExHashMap, String localPath) {
		if (offlineMetaDataExHashMap != null && !offlineMetaDataExHashMap.isEmpty()) {
			SQLiteDatabase db = getWsd();
			for (String key : offlineMetaDataExHashMap.keySet()) {
				OfflineMetaDataEx offlineMetaDataEx = offlineMetaDataExHashMap.get(key);
				ContentValues values = new ContentValues();
				values.put("download_key", offlineMetaDataEx.mDownloadKey);
				values.put("map_key", key);
				// True is stored as "0" and false as "1". parse reads "0" back as true, so both
				// sides must change together.
				values.put("auto_pause", offlineMetaDataEx.mAutoPasue ? "0" : "1");
				values.put("cur_file_size", String.valueOf(offlineMetaDataEx.mCurFileSize));
				values.put("download_progress", String.valueOf(offlineMetaDataEx.mProcess));
				values.put("final_url", offlineMetaDataEx.mFinalUrl);
				values.put("offline_catalog", offlineMetaDataEx.mOfflineCatalog);
				values.put("speed", offlineMetaDataEx.mSpeed);
				values.put("total_file_size", offlineMetaDataEx.mTotalFileSize);
				values.put("url", offlineMetaDataEx.mUrl);
				values.put("local_path", localPath);
				// The cursor is only used to count matches, and it is closed before the update or
				// insert on either branch.
				Cursor c = db.query("offlinemeta", null, "download_key = ? ",
						new String[] { offlineMetaDataEx.mDownloadKey }, null, null, null, null);
				if (c != null && c.getCount() > 0) {
					c.close();
					db.update("offlinemeta", values, "download_key = ? ",
							new String[] { offlineMetaDataEx.mDownloadKey });
				} else {
					if (c != null) {
						c.close();
					}
					db.insert("offlinemeta", null, values);
				}
			}

		}
	}

	/**
	 * Returns the first row whose download_key equals id. Returns null for an empty id, for no
	 * match, or when parsing throws. Unlike the other readers, it also closes the database handle
	 * afterwards.
	 */
	public static OfflineMetaData getDataById(String id) {
		OfflineMetaData ret = null;
		if (!TextUtils.isEmpty(id)) {
			SQLiteDatabase db = getRsd();
			Cursor c = db.query("offlinemeta", null, "download_key = ? ",
					new String[] { id }, null, null, null);
			try {
				// On an empty cursor, moveToFirst leaves it after the last row, so isAfterLast is
				// the no-match test.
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

			if (db != null) {
				db.close();
			}
		}

		return ret;
	}

	/**
	 * Same as addData. Both are static synchronized, so they share the class lock and cannot
	 * interleave.
	 */
	public synchronized static void saveOfflineMetaData(OfflineMetaData metaData) {
		addData(metaData);
	}

	/**
	 * Upserts one record, using mDownloadKey for both download_key and map_key, and the record's
	 * own mLocalPath. If the existence query throws, c stays null and the code falls through to an
	 * insert.
	 */
	public synchronized static void addData(OfflineMetaData metaData) {
		if (metaData != null) {
			SQLiteDatabase db = getWsd();

			ContentValues values = new ContentValues();
			values.put("download_key", metaData.mDownloadKey);
			values.put("map_key", metaData.mDownloadKey);
			values.put("auto_pause", metaData.mAutoPasue ? "0" : "1");
			values.put("cur_file_size", String.valueOf(metaData.mCurFileSize));
			values.put("download_progress", String.valueOf(metaData.mProcess));
			values.put("final_url", metaData.mFinalUrl);
			values.put("offline_catalog", metaData.mOfflineCatalog);
			values.put("speed", metaData.mSpeed);
			values.put("total_file_size", metaData.mTotalFileSize);
			values.put("url", metaData.mUrl);
			values.put("local_path", metaData.mLocalPath);

			Cursor c = null;
			try {
				c = db.query("offlinemeta", null, "download_key = ? ",
						new String[] { metaData.mDownloadKey }, null, null, null, null);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (c != null && c.getCount() > 0) {
				c.close();
				db.update("offlinemeta", values, "download_key = ? ",
						new String[] { metaData.mDownloadKey });
			} else {
				if (c != null) {
					c.close();
				}

				try {
					db.insert("offlinemeta", null, values);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * A null argument does nothing. Delete failures are only logged.
	 */
	public static void removeOfflineMetaData(OfflineMetaData metaData) {
		if (metaData != null) {
			SQLiteDatabase db = getWsd();
			try {
				db.delete("offlinemeta", "download_key  = ? ",
						new String[] { metaData.mDownloadKey });
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Deletes every row whose _id compares greater than 0; failures are only logged.
	 */
	public static void removeAllOfflineMetaData() {
			SQLiteDatabase db = getWsd();
			try {
				db.delete("offlinemeta", 
						"_id > ? ",
						new String[] { "0" });
			} catch (Exception e) {
				e.printStackTrace();
			}
	}


	/**
	 * Reads the row the cursor is already positioned on; callers must move it first. It reads
	 * download_file_type and download_stte, which neither writer here sets.
	 */
	private static OfflineMetaData parse(Cursor c) {
		OfflineMetaData ret = new OfflineMetaData();
		// A column value of "0" maps to true, matching the writers.
		ret.mAutoPasue = c.getString(c.getColumnIndex("auto_pause")).equals("0");
		try {
			// A value that is not an integer is logged and leaves mCurFileSize at its default.
			ret.mCurFileSize = Integer.parseInt(c.getString(c.getColumnIndex("cur_file_size")));
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		}

		ret.mDownloadKey = c.getString(c.getColumnIndex("download_key"));
		String fileType = c.getString(c.getColumnIndex("download_file_type"));
		String downloadState = c.getString(c.getColumnIndex("download_stte"));

		ret.mDownloadState = downloadState;

		// An empty type string becomes null, so callers only need a null check.
		if ("".equals(fileType)) {
			ret.mFileType = null;
		} else {
			ret.mFileType = fileType;
		}
		ret.mFinalUrl = c.getString(c.getColumnIndex("final_url"));
		ret.mOfflineCatalog = c.getString(c.getColumnIndex("offline_catalog"));
		// The three parses share one try block. For example, progress "42.5" becomes 42.5f, but if
		// speed were "n/a" it would throw, and total_file_size would then never be read.
		try {
			ret.mProcess = Float.parseFloat(c.getString(c.getColumnIndex("download_progress")));
			ret.mSpeed = Integer.parseInt(c.getString(c.getColumnIndex("speed")));
			ret.mTotalFileSize = Integer.parseInt(c.getString(c.getColumnIndex("total_file_size")));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		ret.mUrl = c.getString(c.getColumnIndex("url"));
		ret.mLocalPath = c.getString(c.getColumnIndex("local_path"));

		return ret;

	}
}
