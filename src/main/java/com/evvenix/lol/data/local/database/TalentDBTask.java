/*
 * Keeps named talent plans in the talent table as a content string plus a created timestamp
 * string. savePlan inserts only under an unused name, and updatePlan overwrites the content and
 * timestamp of an existing one. getPlanContentFromDB parses a plan's JSON content into a
 * TalentHistory. initTalentList fills caller-owned display lists, and deletePlans removes plans by
 * name. Every method works on a write handle from the inherited getWsd and closes it when
 * finished.
 */
package com.evvenix.lol.data.local.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.evvenix.lol.model.TalentHistory;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Map;

public class TalentDBTask extends BaseDBTask {

	/**
	 * Private constructor: all access is through the static methods.
	 */
	private TalentDBTask() {
	}

	/**
	 * Returns false when no database is available, when planStr is null, when the lookup fails, or
	 * when the name is already taken. Otherwise the result depends on insert not returning -1.
	 */
	public static boolean savePlan(String planStr, String name) {
		boolean result = false;
		SQLiteDatabase sd = getWsd();
		if (sd == null) {
			return result;
		}
		if (planStr == null) {
			return result;
		}
		ContentValues cv = new ContentValues();
		// This string form is parsed back by Timestamp.valueOf when the list is built.
		cv.put("created", new Timestamp(System.currentTimeMillis()).toString());
		cv.put("content", planStr);
		Cursor cursor = null;

		try {
			cursor = sd.rawQuery("SELECT * FROM talent WHERE "
					+ "name" + " = ?",
					new String[] { name });
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A taken name stops the insert, so replacing a stored plan must go through updatePlan.
		if (cursor == null || cursor.getCount() > 0) {
			return result;
		}
		cursor.close();
		cv.put("name", name);

		long u = 0;
		try {
			u = sd.insert("talent", "", cv);
		} catch (Exception e) {
			e.printStackTrace();
		}

		sd.close();
		if (u != -1) {
			result = true;
		}
		return result;
	}

	/**
	 * Returns true only when a row with this name existed and was rewritten. The created value is
	 * refreshed as well.
	 */
	public static boolean updatePlan(String planStr, String name) {
		boolean result = false;
		SQLiteDatabase sd = getWsd();
		if (sd == null) {
			return result;
		}
		if (planStr == null) {
			return result;
		}
		ContentValues cv = new ContentValues();
		cv.put("created", new Timestamp(System.currentTimeMillis()).toString());
		cv.put("content", planStr);
		int u = sd.update("talent", cv, "name" + "=?",
				new String[] { name });
		sd.close();
		if (u > 0) {
			result = true;
		}
		return result;
	}

	/**
	 * Returns null for a null name, a missing row, an unavailable database, or content that cannot
	 * be parsed as TalentHistory. The break means only the first matching row is used.
	 */
	public static TalentHistory getPlanContentFromDB(String name) {
		TalentHistory content = null;
		if (name == null) {
			return null;
		}
		try {
			SQLiteDatabase sd = getWsd();
			if (sd == null) {
				return null;
			}
			Cursor cursor = sd.rawQuery("SELECT * FROM talent WHERE "
					+ "name" + "=?", new String[] { name });
			while (cursor.moveToNext()) {
				String tmp = cursor.getString(cursor
						.getColumnIndex("content"));
				content = JSON.parseObject(tmp, TalentHistory.class);
				break;
			}
			cursor.close();
			sd.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}

	/**
	 * Appends one entry per row to each collection: names and checkeds stay aligned by index, with
	 * every flag false. createdTimes maps each name to the date part of its created value. The
	 * lists are not cleared first, so repeated calls add duplicates.
	 */
	public static void initTalentList(Map<String, String> createdTimes,
			ArrayList<String> names, ArrayList<Boolean> checkeds) {
		SimpleDateFormat fo = new SimpleDateFormat("yyyy-MM-dd");
		SQLiteDatabase sd = getWsd();

		if (sd == null) {
			return;
		}
		Cursor cursor = sd.rawQuery("SELECT * FROM talent", null);
		while (cursor.moveToNext()) {
			String name = cursor.getString(cursor
					.getColumnIndex("name"));
			String createTime = fo.format(Timestamp.valueOf(cursor
					.getString(cursor.getColumnIndex("created"))));
			createdTimes.put(name, createTime);
			names.add(name);
			checkeds.add(false);
		}
		cursor.close();
		sd.close();
	}

	/**
	 * Removes each listed name, skipping any delete that throws. The caller's list is always
	 * emptied afterwards, even when no database was available.
	 */
	public static void deletePlans(ArrayList<String> names) {
		SQLiteDatabase sd = getWsd();
		if (sd == null) {
			names.clear();
			return;
		}
		String name = "";
		int i = 0;
		for (; i < names.size(); ++i) {
			name = names.get(i);
			try {
				sd.delete("talent", "name" + "=?",
						new String[] { name });
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		sd.close();
		names.clear();
	}

}
