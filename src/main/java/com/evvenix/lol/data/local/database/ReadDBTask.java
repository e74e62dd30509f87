/*
 * Tracks per-message read state and last-visit times in the read table, using database handles
 * from the inherited getRsd and getWsd. visit_time is kept as a string of epoch seconds, and an
 * empty string marks it as cleared. isWebCacheExpire decides whether a stored web page should be
 * treated as stale. It compares the time since the last visit with a configurable number of
 * seconds and restamps the visit whenever it reports expiry. saveRead inserts rows, while the
 * update and clear methods only change rows that already exist for the id.
 */
package com.evvenix.lol.data.local.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evvenix.lol.core.controller.UserManager;
import com.evvenix.lol.toolbox.support.component.util.LogTool;

/**
 * @ClassName: ReadDBTask
 * @Description: database tool for read records
 */

public class ReadDBTask extends BaseDBTask {
	/**
	 * Private constructor: the class is used only through its static methods.
	 */
	private ReadDBTask() {
	}

	/**
	 * Returns true when the last matching row has is_read equal to "0". It returns false when no
	 * row matches, and with several rows the flag comes from the last one read.
	 */
	public static boolean isRead(String msg_id) {
		String sql = "select * from read where msg_id = ?";
		boolean flag = false;
		Cursor cursor = null;
		try {
			cursor = getRsd().rawQuery(sql, new String[] { msg_id });
		} catch (Exception e) {
			e.printStackTrace();
		}
		while (cursor.moveToNext()) {
			String is_read = cursor.getString(cursor
					.getColumnIndex("is_read"));
			flag = "0".equals(is_read);
		}
		if (cursor != null) {
			cursor.close();
		}
		return flag;
	}

	/**
	 * Inserts without first looking for an existing row for msg_id. Returns true only when insert
	 * gives a positive row id; it returns false when no write handle is available or the insert
	 * fails.
	 */
	public static boolean saveRead(String msg_id, String is_read) {
		boolean result = false;
		try {
			if (getWsd() != null) {
				ContentValues cv = new ContentValues();
				cv.put("msg_id", msg_id);
				cv.put("is_read", is_read);
				// Epoch milliseconds are divided down to whole seconds, e.g. 1,700,000,000,123
				// becomes "1700000000", matching what isWebCacheExpire parses.
				cv.put("visit_time", String.valueOf(System.currentTimeMillis() / 1000));
				long u = getWsd().insert("read", null,
						cv);
				if (u > 0) {
					result = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The caller supplies visit_time. isWebCacheExpire parses it with Long.valueOf, so it should
	 * be digits or empty.
	 */
	public static boolean saveRead(String msg_id, String is_read, String visit_time) {
		boolean result = false;
		try {
			if (getWsd() != null) {
				ContentValues cv = new ContentValues();
				cv.put("msg_id", msg_id);
				cv.put("is_read", is_read);
				cv.put("visit_time", visit_time);
				long u = getWsd().insert("read", null,
						cv);
				if (u > 0) {
					result = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns true when there is no row, when visit_time is empty, or when the gap exceeds the
	 * limit. The last two cases also restamp visit_time to now, so an immediate second call
	 * returns false. It returns false within the limit or when a number cannot be parsed.
	 */
	public static boolean isWebCacheExpire(String itemid){
		boolean isExpire = true;

		// Uses the write handle because the method may update the row it reads.
		SQLiteDatabase rsd = getWsd();

		Cursor cursor = rsd.rawQuery("SELECT * FROM read WHERE msg_id=?",
				new String[] { itemid });

		if (cursor.moveToNext()) {
			String visit_time = cursor
					.getString(cursor
							.getColumnIndex("visit_time"));
			// An empty visit_time, as left by clearLastReadTime, counts as expired and starts a
			// new timing window from now.
			if (TextUtils.isEmpty(visit_time)) {
				ContentValues values = new ContentValues();
				long currentSeconds = System.currentTimeMillis() / 1000;
				cursor.close();
				values.put("visit_time",
						String.valueOf(currentSeconds));
				rsd.update("read", values,
						"msg_id=?",
						new String[] { itemid });
				rsd.close();
				LogTool.d("LOL_TEST", "itemid update " + itemid
						+ "currentSeconds is " + currentSeconds);

			} else {
				try {
					long time = Long.valueOf(visit_time);
					long currentSeconds = System.currentTimeMillis() / 1000;
					long timeGap = currentSeconds - time;
					cursor.close();
					LogTool.d("LOL_TEST", "timeGap is " + timeGap
							+ "visit_time is " + visit_time
							+ "currentSeconds is " + currentSeconds);
					String minute = UserManager.getExtraInfo("lol_news_webview_cache_expire_time");
					// The limit is in seconds, defaulting to 1800. With visit_time 1000, a current
					// time of 2801 gives a gap of 1801, which is expired and restamps the row;
					// 2800 gives 1800, which is not expired.
					if (timeGap > Long
							.valueOf(TextUtils.isEmpty(minute) ? "1800" : minute)) {
						ContentValues values = new ContentValues();
						values.put("visit_time",
								String.valueOf(currentSeconds));
						rsd.update("read", values,
								"msg_id=?",
								new String[] { itemid });
						LogTool.d("LOL_TEST", "itemid update " + itemid
								+ "currentSeconds is " + currentSeconds);
					}else{
						isExpire = false;
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
					isExpire = false;
				}
			}

		} else {
			// With no row for the id, the result stays expired and nothing is inserted.
			LogTool.d("LOL_TEST", "timeGap is " + "null");
		}
		return isExpire;
	}

	/**
	 * Returns the stored visit_time string, or "" when no row matches.
	 */
	public static String getCacheTime(String itemid) {
		SQLiteDatabase rsd = getWsd();
		Cursor cursor = null;
		try {
			cursor = rsd.rawQuery("SELECT * FROM read WHERE msg_id=?",
					new String[] { itemid });
		} catch (Exception e) {
			e.printStackTrace();
		}

		String visitTime = "";
		if(cursor.moveToNext()) {
			visitTime = cursor
					.getString(cursor
							.getColumnIndex("visit_time"));
		}
		
		if (cursor != null) {
			cursor.close();
		}
		return visitTime;
	}

	/**
	 * Stamps visit_time with the current epoch seconds only when a row for the id exists. It never
	 * inserts.
	 */
	public static void updateLastReadTime(String itemid) {
		SQLiteDatabase rsd = getWsd();
		Cursor cursor = rsd.rawQuery("SELECT * FROM read WHERE msg_id=?",
				new String[] { itemid });

		if (cursor.moveToNext()) {
			ContentValues values = new ContentValues();
			long currentSeconds = System.currentTimeMillis() / 1000;
			values.put("visit_time",
					String.valueOf(currentSeconds));
			rsd.update("read", values,
					"msg_id=?",
					new String[] { itemid });
			LogTool.d("LOL_TEST", "update itemid update " + itemid
					+ "currentSeconds is " + currentSeconds);
		}
		if (cursor != null) {
			cursor.close();
		}
	}
	
	/**
	 * Same as above but writes the caller's visit_time as given.
	 */
	public static void updateLastReadTime(String itemid, String visit_time) {
		SQLiteDatabase rsd = getWsd();
		Cursor cursor = null;
		try {
			cursor = rsd.rawQuery("SELECT * FROM read WHERE msg_id=?",
					new String[] { itemid });
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (cursor.moveToNext()) {
			ContentValues values = new ContentValues();
			values.put("visit_time",
					visit_time);
			rsd.update("read", values,
					"msg_id=?",
					new String[] { itemid });
		}
		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * Blanks visit_time, so the next isWebCacheExpire call reports expired and restamps it.
	 */
	public static void clearLastReadTime(String itemid) {
		SQLiteDatabase rsd = getWsd();
		Cursor cursor = null;
		try {
			cursor = rsd.rawQuery("SELECT * FROM read WHERE msg_id=?",
					new String[] { itemid });
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (cursor.moveToNext()) {
			ContentValues values = new ContentValues();
			values.put("visit_time", "");
			rsd.update("read", values,
					"msg_id=?",
					new String[] { itemid });
			LogTool.d("LOL_TEST", "update itemid update " + itemid
					+ "currentSeconds is '' ");
		}
		if (cursor != null) {
			cursor.close();
		}
	}
}
