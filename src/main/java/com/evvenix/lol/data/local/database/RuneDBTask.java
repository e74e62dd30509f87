/*
 * Keeps named rune plans in the rune table as a content string plus a created timestamp string.
 * savePlan adds a plan only when its name is unused, and updatePlan rewrites the content and
 * timestamp of an existing name. getPlanContentFromDB parses one plan's content as JSON into a
 * HashMap. initTalentList fills caller-owned lists for display, and deletePlans removes plans by
 * name. Each method takes a write handle from the inherited getWsd and closes it after use.
 */
package com.evvenix.lol.data.local.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RuneDBTask extends BaseDBTask {
	private RuneDBTask() {
	}

	/**
	 * Returns false when no database is available, when planStr is null, when the lookup fails, or
	 * when the name already exists. Otherwise it returns true unless insert reports -1.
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
		// Timestamp.toString gives the yyyy-mm-dd hh:mm:ss.fffffffff form that Timestamp.valueOf
		// in initTalentList parses back.
		cv.put("created", new Timestamp(System.currentTimeMillis()).toString());
		cv.put("content", planStr);
		Cursor cursor = null;

		try {
			cursor = sd.rawQuery("SELECT * FROM rune WHERE "
					+ "name" + " = ?",
					new String[] { name });
		} catch (Exception e) {
			e.printStackTrace();
		}

		// An existing name blocks the insert, so this method never creates duplicates; changing an
		// existing plan goes through updatePlan.
		if (cursor == null || cursor.getCount() > 0) {
			return result;
		}
		cursor.close();
		cv.put("name", name);

		long u = 0;
		try {
			u = sd.insert("rune", "", cv);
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
	 * Returns true when at least one row with this name was rewritten. Refreshing created makes
	 * the list show the date of the last change.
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
		int u = sd.update("rune", cv, "name" + "=?",
				new String[] { name });
		sd.close();
		if (u > 0) {
			result = true;
		}
		return result;
	}

	/**
	 * Returns null for a null name, a missing row, an unavailable database, or content that fails
	 * to parse. Only the first matching row is read, because of the break.
	 */
	public static HashMap<String, String> getPlanContentFromDB(String name) {
		HashMap<String, String> content = null;
		if (name == null) {
			return null;
		}
		try {
			SQLiteDatabase sd = getWsd();
			if (sd == null) {
				return null;
			}
			Cursor cursor = sd.rawQuery("SELECT * FROM rune WHERE "
					+ "name" + "=?", new String[] { name });
			while (cursor.moveToNext()) {
				String tmp = cursor.getString(cursor
						.getColumnIndex("content"));
				content = JSON.parseObject(tmp, HashMap.class);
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
	 * Appends rather than replaces, in cursor order: each row adds its name, a false checked flag,
	 * and a createdTimes entry. This keeps names and checkeds parallel by index. Each created
	 * value is reduced to its yyyy-MM-dd date part, and calling twice without clearing the lists
	 * duplicates entries.
	 */
	public static void initTalentList(Map<String, String> createdTimes,
			ArrayList<String> names, ArrayList<Boolean> checkeds) {
		SimpleDateFormat fo = new SimpleDateFormat("yyyy-MM-dd");
		SQLiteDatabase sd = getWsd();

		if (sd == null) {
			return;
		}
		Cursor cursor = sd.rawQuery("SELECT * FROM rune", null);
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
	 * Deletes each listed name, logging and skipping per-name failures. The caller's list is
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
				sd.delete("rune", "name" + "=?",
						new String[] { name });
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		sd.close();
		names.clear();
	}
}
