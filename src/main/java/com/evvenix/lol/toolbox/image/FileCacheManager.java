/*
 * Caches JSON strings as files under CACHE_DIR and keeps a version and an expiry time for each key
 * in an SQLite table, so callers can decide whether a cached response is current. Every public
 * entry point first turns its key into a file name with getFormatName, and that same name is the
 * table's primary key, which ties each file to its row. The save methods write the file through
 * setFileContent and record the version only after the write succeeds. Each private database
 * helper opens the writable database, runs one statement and closes it again, sharing the db field
 * between them.
 */
package com.evvenix.lol.toolbox.image;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.core.GameApplication;
import com.evvenix.lol.toolbox.support.component.http.LolClientApi;
import com.evvenix.lol.toolbox.support.component.http.RequestParams;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FileCacheManager {
	public static final String CACHE_DIR = GlobalDefine.CACHE_DIR;
	/**
	 * Reassigned by each openDB call and closed by closeDB, so it holds a usable handle only
	 * inside one helper method.
	 */
	private SQLiteDatabase db;
	public static final String TABLE_NAME = "cache";
	private Context mContext = GameApplication.mContext;

	/**
	 * Creates the cache table with name as primary key, so each formatted key has at most one
	 * version/expire row; the schema version is 2, and onUpgrade leaves an existing table as it
	 * is.
	 */
	class CacheDBHelper extends SQLiteOpenHelper {
		public static final String DBNAME = "game.db";

		public CacheDBHelper(Context context) {
			super(context, DBNAME, null, 2);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(" create table if not exists " + TABLE_NAME
					+ "(name varchar primary key, version integer, expire integer)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}

	}

	private static FileCacheManager mFileCacheManager;

	/**
	 * Creates the single instance on the first call; all later callers share it and its database
	 * helper.
	 */
	public static FileCacheManager getInstance() {
		if (mFileCacheManager == null)
			mFileCacheManager = new FileCacheManager();
		return mFileCacheManager;
	}

	private CacheDBHelper helper;

	private FileCacheManager() {
		helper = new CacheDBHelper(mContext);
	}

	/**
	 * Returns the helper's writable database; on SQLiteException the error is printed and the db
	 * field keeps its previous value.
	 */
	private SQLiteDatabase openDB() {
		try {
			db = helper.getWritableDatabase();
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
		return db;
	}

	private void closeDB() {
		if (db != null)
			db.close();
	}

	/**
	 * Writes the file only when the new version is higher than the stored one, and a key with no
	 * row reads as 0, so a first save needs version 1 or more. Example: stored 3, saving with 3
	 * returns false and keeps the old file; saving with 4 replaces the file and stores 4.
	 */
	public boolean save(String cacheKey, String json, int version) {
		boolean ret = false;
		cacheKey = FileCacheManager.getFormatName(cacheKey);
		int oldVer = this.getVersionByName(cacheKey);
		if (oldVer >= version) {
			return ret;
		}
		File cacheFile = new File(CACHE_DIR + cacheKey);
		if (cacheFile != null && cacheFile.exists() && cacheFile.isFile() && cacheFile.canWrite()) {
			cacheFile.delete();
		}
		// The version is recorded only after the file was written with non-empty content.
		if (setFileContent(json, cacheFile.getAbsolutePath())) {
			ret = this.setVersionByName(cacheKey, version);
		}
		return ret;
	}

	/**
	 * Unlike the three-argument save, this overload skips the version check, always rewrites the
	 * file and upserts both version and expiry, the expiry being seconds compared with the clock
	 * in cacheExpired.
	 */
	public boolean save(String cacheKey, String json, int version, int expire) {
		cacheKey = FileCacheManager.getFormatName(cacheKey);
		File cacheFile = new File(CACHE_DIR + cacheKey);
		if (cacheFile != null && cacheFile.exists() && cacheFile.isFile() && cacheFile.canWrite()) {
			cacheFile.delete();
		}
		if (setFileContent(json, cacheFile.getAbsolutePath())) {
			return this.saveCacheByName(cacheKey, version, expire);
		}
		return false;
	}

	/**
	 * Checks the file before the table, so a row left behind without its file still reports
	 * version 0.
	 */
	public int getVersion(String cacheKey) {
		if (cacheFileExist(cacheKey)) {
			cacheKey = FileCacheManager.getFormatName(cacheKey);
			return this.getVersionByName(cacheKey);
		} else {
			// 如果文件没有缓存，则用0作为版本号
			return 0;
		}
	}

	public Object getModelList(String cacheKey, Class<?> clazz) {
		cacheKey = FileCacheManager.getFormatName(cacheKey);
		File cacheFile = new File(CACHE_DIR + cacheKey);
		if (cacheFile != null && cacheFile.exists() && cacheFile.isFile() && cacheFile.canWrite()) {
			return LolClientApi.parseJsonObject(FileCacheManager.getFileContent(cacheFile.getAbsolutePath()), clazz);
		}
		return null;
	}

	/**
	 * The key and params are combined through LolClientApi.getStringBuilder before formatting, so
	 * this finds a file only if it was saved under that same combined string.
	 */
	public Object getModelList(String key, Class<?> clazz, RequestParams params) {
		StringBuilder sb = LolClientApi.getStringBuilder(key, params);
		String cacheKey = FileCacheManager.getFormatName(sb.toString());
		File cacheFile = new File(CACHE_DIR + cacheKey);
		if (cacheFile != null && cacheFile.exists() && cacheFile.isFile() && cacheFile.canWrite()) {
			return LolClientApi.parseJsonObject(FileCacheManager.getFileContent(cacheFile.getAbsolutePath()), clazz);
		}
		return null;
	}

	public String get(String cacheKey) {
		cacheKey = FileCacheManager.getFormatName(cacheKey);
		File cacheFile = new File(CACHE_DIR + cacheKey);
		if (cacheFile != null && cacheFile.exists() && cacheFile.isFile() && cacheFile.canWrite()) {
			return FileCacheManager.getFileContent(cacheFile.getAbsolutePath());
		}
		return null;
	}

	/**
	 * Returns true only when a table row was removed; whether the file existed or was deleted does
	 * not affect the result.
	 */
	public boolean del(String cacheName) {
		cacheName = FileCacheManager.getFormatName(cacheName);
		File cacheFile = new File(CACHE_DIR + cacheName);
		if (cacheFile != null && cacheFile.exists() && cacheFile.isFile() && cacheFile.canWrite()) {
			cacheFile.delete();
		}
		return deleteByName(cacheName) > 0;
	}

	public boolean cacheFileExist(String cacheKey) {
		cacheKey = FileCacheManager.getFormatName(cacheKey);
		File cacheFile = new File(CACHE_DIR + cacheKey);
		if (cacheFile != null && cacheFile.exists() && cacheFile.isFile() && cacheFile.canWrite()) {
			return true;
		}
		return false;
	}

	/**
	 * Removes LolClientApi.HOME_ADDRESS, strips ':', '/' and '?', URL-encodes the rest as UTF-8
	 * and appends .json. Example: "list/heroes?page=2" becomes "listheroespage=2" and then
	 * "listheroespage%3D2.json". A null key maps to "empty.json", so all null keys share one file.
	 */
	public static String getFormatName(String url) {
		if (url == null) {
			return "empty";
		}
		String name = url.replace(LolClientApi.HOME_ADDRESS, "").replaceAll("[:/?]", "");
		try {
			name = URLEncoder.encode(name, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return name + ".json";
	}

	/**
	 * Expiry is in seconds since the epoch, and a missing row reads as 0 and so counts as expired.
	 * Example: with now at 2000, a stored 1000 is expired and a stored 3000 is not.
	 */
	public boolean cacheExpired(String cacheKey) {
		int ret_code = 0;
		cacheKey = getFormatName(cacheKey);
		ret_code = this.getExpireByName(cacheKey);
		int now = (int) (System.currentTimeMillis() / 1000);
		if (ret_code <= 0 || ret_code < now) {
			return true;
		} else {
			return false;
		}
	}

	private int getExpireByName(String cacheName) {
		int ret_code = 0;
		openDB();
		if (db != null) {
			Cursor c = null;
			try {
				c = db.rawQuery("SELECT expire FROM " + TABLE_NAME + " WHERE name=?", new String[] { cacheName });
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A query that threw leaves c null, and the default 0 is returned.
			if (c != null) {
				if (c.moveToFirst()) {
					ret_code = c.getInt(0);
				}
				c.close();
			}
		}
		closeDB();
		return ret_code;
	}

	/**
	 * Upserts by trying an UPDATE first and inserting a row with the name only when no row
	 * matched; insert returns -1 on failure, which gives false.
	 */
	private boolean saveCacheByName(String cacheName, int version, int expire) {
		boolean ret_code = false;
		openDB();
		if (db != null) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("version", version);
			contentValues.put("expire", expire);
			int result = db.update(TABLE_NAME, contentValues, "name=?", new String[] { cacheName });
			if (result < 1) {
				contentValues.put("name", cacheName);
				long id = 0;
				try {
					id = db.insert(TABLE_NAME, "", contentValues);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (id != -1) {
					ret_code = true;
				}
			} else {
				ret_code = true;
			}
		}
		closeDB();
		return ret_code;
	}

	/**
	 * Returns 0 when no row exists for the name, which save treats as older than any positive
	 * version.
	 */
	private int getVersionByName(String cacheName) {
		int ret_code = 0;
		openDB();
		if (db != null) {
			Cursor c = null;
			try {
				c = db.rawQuery("SELECT version FROM " + TABLE_NAME + " WHERE name=?", new String[] { cacheName });
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (c.moveToFirst()) {
				ret_code = c.getInt(0);
			}
			c.close();
		}
		closeDB();
		return ret_code;
	}

	/**
	 * Same update-then-insert pattern as saveCacheByName, but it writes only version, so a newly
	 * inserted row leaves expire unset.
	 */
	private boolean setVersionByName(String cacheName, int version) {
		boolean ret_code = false;
		openDB();
		if (db != null) {
			ContentValues cb = new ContentValues();
			cb.put("version", version);
			int ret = db.update(TABLE_NAME, cb, "name=?", new String[] { cacheName });
			if (ret < 1) {
				cb.put("name", cacheName);
				long id = 0;
				try {
					id = db.insert(TABLE_NAME, "", cb);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (id != -1) {
					ret_code = true;
				}
			} else {
				ret_code = true;
			}
		}
		closeDB();
		return ret_code;
	}

	/**
	 * Returns the number of rows deleted, 0 when nothing matched or the delete threw.
	 */
	private int deleteByName(String cacheName) {
		int ret_code = 0;
		openDB();
		if (db != null) {
			try {
				ret_code = db.delete(TABLE_NAME, "name=?", new String[] { cacheName });
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		closeDB();
		return ret_code;
	}

	/**
	 * Copies the string line by line with println, so line breaks are rewritten with the platform
	 * separator and a trailing one is added. mkdir creates only the last directory level of
	 * CACHE_DIR. Empty input produces a zero-length file, which is deleted and reported as false;
	 * an IOException also yields false.
	 */
	public static boolean setFileContent(String JsonString, String fileFullPath) {
		BufferedReader in = null;
		PrintWriter out = null;
		boolean _b = false;
		try {
			in = new BufferedReader(new StringReader(JsonString));
			File cacheDir = new File(CACHE_DIR);
			if (cacheDir == null || !cacheDir.exists()) {
				cacheDir.mkdir();
			}
			File cacheFile = new File(fileFullPath);
			if (cacheFile != null && cacheFile.exists() && cacheFile.isFile() && cacheFile.canWrite()) {
				cacheFile.delete();
			}
			out = new PrintWriter(new FileWriter(fileFullPath));
			String str;
			while ((str = in.readLine()) != null) {
				out.println(str);
			}
			out.close();
			in.close();
			if (cacheFile.length() == 0) {
				cacheFile.delete();
				_b = false;
			} else {
				_b = true;
			}
		} catch (IOException e) {
		}
		return _b;
	}

	/**
	 * Reads the whole file in 4096-character chunks using FileReader's default charset; returns
	 * null on any IOException.
	 */
	public static String getFileContent(String filename) {
		StringBuffer sb = new StringBuffer();
		FileReader in = null;
		try {
			in = new FileReader(filename);
			char[] buf = new char[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				String s = new String(buf, 0, n);
				sb.append(s);
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return sb.toString();
	}
}
