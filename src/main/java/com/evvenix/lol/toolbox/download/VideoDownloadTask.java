/*
 * Static read and write helpers for the videodownload SQLite table, where each row maps to a
 * GameVideoModel.GameVideoMasterModel identified by item_id. Readers use the handle from getRsd,
 * and parse copies eight text columns into a model. Writers use getWsd and upsert by item_id.
 * saveDownload wraps one model in a list for saveDownloadList. isExist and getVideoDownload look
 * up a single id, and delDownloadItemById removes rows by id.
 */
package com.evvenix.lol.toolbox.download;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evvenix.lol.data.local.database.BaseDBTask;

import java.util.ArrayList;

public class VideoDownloadTask extends BaseDBTask {
	/**
	 * Private constructor; every method is static.
	 */
	private VideoDownloadTask() {

	}
	
	/**
	 * Returns the first row with this item_id, or null when the id is empty or nothing matches.
	 */
	public static GameVideoModel.GameVideoMasterModel getVideoDownload(String id) {
		GameVideoModel.GameVideoMasterModel ret = null;
		if (!TextUtils.isEmpty(id)) {
			SQLiteDatabase db = getRsd();
			Cursor c = db.query("videodownload", null, "item_id=?", new String[] { id }, null, null,
					null);
			if (c.moveToNext()) {
				ret = parse(c);
			}
			if (c != null) {
				c.close();
			}
		}

		return ret;

	}
	
	/**
	 * Returns all rows; an empty table gives an empty list. No ORDER BY is passed, so the base
	 * order is whatever the cursor yields.
	 */
	public static ArrayList<GameVideoModel.GameVideoMasterModel> getVideoDownloadList() {
		SQLiteDatabase db = getRsd();

		Cursor c = null;

		try {
			c = db.query("videodownload", null, null, null, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		ArrayList<GameVideoModel.GameVideoMasterModel> gameVideoMasterModels = new ArrayList<GameVideoModel.GameVideoMasterModel>();

		while (c.moveToNext()) {
			// Inserting at index 0 reverses cursor order: rows A, B, C come back as C, B, A.
			gameVideoMasterModels.add(0, parse(c));
		}
		if (c != null) {
			c.close();
		}
		return gameVideoMasterModels;
	}
	
	/**
	 * Copies eight columns by name from the current cursor row, which the caller must already have
	 * positioned.
	 */
	private static GameVideoModel.GameVideoMasterModel parse(Cursor c) {
		GameVideoModel.GameVideoMasterModel gameVideoMasterModel = new GameVideoModel.GameVideoMasterModel();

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
	 * Null is ignored; otherwise the single model goes through the same upsert path as a list.
	 */
	public static void saveDownload(GameVideoModel.GameVideoMasterModel gameVideoMasterModel) {
		if (gameVideoMasterModel != null) {
			ArrayList<GameVideoModel.GameVideoMasterModel> list = new ArrayList<GameVideoModel.GameVideoMasterModel>();
			list.add(gameVideoMasterModel);
			saveDownloadList(list);
		}
	}

	/**
	 * Upserts each model by item_id: update when any row has that id, insert otherwise. A null or
	 * empty list, or a null database, writes nothing. A failure on one item is logged and the loop
	 * continues with the next.
	 */
	public static void saveDownloadList(ArrayList<GameVideoModel.GameVideoMasterModel> gameVideoMasterModels) {

		if (gameVideoMasterModels != null && !gameVideoMasterModels.isEmpty()) {
			SQLiteDatabase db = getWsd();
			if (db != null) {
				for (int i = 0; i < gameVideoMasterModels.size(); i++) {
					GameVideoModel.GameVideoMasterModel gameVideoMasterModel = gameVideoMasterModels.get(i);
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
						// Only item_id is fetched, because the query is used just to count
						// matches.
						c = db.query("videodownload", new String[] { "item_id" }, "item_id=?",
								new String[] { gameVideoMasterModel.getItem_id() }, null, null, null, null);
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						// If the lookup threw, c is null and treated as not found, so the row is
						// inserted.
						if (c != null && c.getCount() != 0) {
							db.update("videodownload", values, "item_id=?",
									new String[] { gameVideoMasterModel.getItem_id() });
						} else {
							db.insert("videodownload", null, values);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (c != null) {
						c.close();
					}
				}

			}
		}
		
	}

	/**
	 * Returns true when a row has exactly this item_id. For example, "123" matches "123" but not
	 * "123_hd".
	 */
	public static boolean isExist(String itemId) {
		// An empty id returns false without touching the database.
		if (TextUtils.isEmpty(itemId)) {
			return false;
		}
		SQLiteDatabase db = getRsd();
		Cursor c = null;
		
		try {
			c = db.query("videodownload",
					null, 
					"item_id=?",
					new String[] { itemId }, 
					null, 
					null, 
					null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The cursor is closed on both branches before the result is returned.
		if (c.getCount() > 0) {
			if (c != null) {
				c.close();
			}
			return true;
		} else {
			if (c != null) {
				c.close();
			}
			return false;
		}
	}
	
	/**
	 * Deletes every row whose item_id equals itemId; exceptions are logged and swallowed.
	 */
	public static void delDownloadItemById(String itemId) {
		SQLiteDatabase db = getRsd();
		try {
			db.delete("videodownload", "item_id  = ? ", new String[] { itemId });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
