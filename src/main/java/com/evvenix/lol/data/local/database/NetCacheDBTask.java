/*
 * Stores network responses as key/value rows in the cache table, each stamped with its save time
 * in milliseconds, and reads them back for offline use. saveCache replaces any existing row for a
 * key. The three getters look the row up by key: one drops entries older than a limit in seconds,
 * one returns a freshness flag alongside the value, and one ignores age. Each call builds its own
 * NetCacheDatabaseHelper from the application context, opens a database handle and closes it in
 * finally, so calls keep no connection open between them.
 */
package com.evvenix.lol.data.local.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.pelrodex.base.BaseApplication;

import java.util.Date;

/**
 * @ClassName: NetCacheDBTask
 * @Description: database tool for NetCache
 */
public class NetCacheDBTask {

    /**
     * 从数据库中取数据,如果网络有问题就用这个数据,注意,这条数据仍然需要检查cachetime,过期的数据不会被返回
     * 
     * @Description: get local cache for net
     * @param key
     * @return
     */
    public static String getCache(String key, int cachetime) {
        // A null key returns before any database is opened.
        if (key == null) {
            return null;
        }
        String rtn = null;
        NetCacheDatabaseHelper oh = new NetCacheDatabaseHelper(
                BaseApplication.appContext);

        SQLiteDatabase rsd = oh.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = rsd.query("cache", new String[] { "value",
                    "time" }, "_id = ?", new String[] { key }, null, // not group
                                                                     // by
                    null, // no having
                    null);
            // When no row matches, moveToFirst returns false and the next read throws, so the
            // catch turns a missing key into null.
            cursor.moveToFirst();
            long time = cursor.getLong(cursor.getColumnIndex("time"));
            // cachetime is in seconds and time in milliseconds. Saved at 1,000,000 ms with
            // cachetime 60, the value is returned up to 1,060,000 ms. The 1000L makes the
            // multiplication long, so large limits do not overflow int.
            if (new Date().getTime() <= time + cachetime * 1000L) { // 缓存还没超过限制的时间
                rtn = cursor.getString(cursor.getColumnIndex("value"));
            }
        } catch (Exception e) {
            // The finally block still runs after this return and closes the cursor and database.
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
            if (rsd != null)
                rsd.close();
        }
        return rtn;
    }

    /**
     * Unlike getCache, cachetime here is in milliseconds and is added to the stored time directly.
     * For a non-null key an array is always returned: [0] is "0" when stale and "1" when fresh,
     * and [1] is the value. Both entries stay null when the key has no row.
     */
    public static String[] getCacheAndTime(String key, long cachetime) {
        if (key == null) {
            return null;
        }
        String[] rtn = new String[2];

        NetCacheDatabaseHelper oh = new NetCacheDatabaseHelper(
                BaseApplication.appContext);

        SQLiteDatabase rsd = oh.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = rsd.query("cache", new String[] { "value",
                    "time" }, "_id = ?", new String[] { key }, null, // not group
                                                                     // by
                    null, // no having
                    null);
            cursor.moveToFirst();
            long time = cursor.getLong(cursor.getColumnIndex("time"));
            // With time 5000 and cachetime 1000, a current time of 6001 gives "0", while 6000
            // still gives "1".
            if (time + cachetime < new Date().getTime()) { // 缓存已超过限制的时间
                rtn[0] = "0";
            } else {
                rtn[0] = "1";
            }
            rtn[1] = cursor.getString(cursor.getColumnIndex("value"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            if (rsd != null)
                rsd.close();
        }
        return rtn;
    }

    /**
     * Returns whatever value is stored for the key, however old, or null when there is no row or
     * the read fails.
     */
    public static String getCache(String key) {
        if (key == null) {
            return null;
        }
        String rtn = null;
        NetCacheDatabaseHelper oh = new NetCacheDatabaseHelper(
                BaseApplication.appContext);

        SQLiteDatabase rsd = oh.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = rsd.query("cache", new String[] { "value",
                    "time" }, "_id = ?", new String[] { key }, null, // not group
                                                                     // by
                    null, // no having
                    null);
            cursor.moveToFirst();

            rtn = cursor.getString(cursor.getColumnIndex("value"));
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
            if (rsd != null)
                rsd.close();
        }
        return rtn;
    }

    public static void saveCache(String key, String value) {
        // Empty or null keys and values are never stored.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        NetCacheDatabaseHelper oh = new NetCacheDatabaseHelper(
                BaseApplication.appContext);
        SQLiteDatabase wsd = oh.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("_id", key);

            values.put("value", value);

            // Stored as epoch milliseconds, and read back with getLong by the age checks in both
            // getters above.
            values.put("time", new Date().getTime());

            // Deleting first keeps a single row per key, because _id is the primary key and a
            // second insert for the same key would be rejected.
            wsd.delete("cache", "_id = ?", new String[] { key });
            wsd.insert("cache", "", values);
        } catch (Exception e) {
            // Write failures are swallowed, so the caller cannot tell whether the value was
            // cached.
            return;
        } finally {
            if (wsd != null) {
                wsd.close();
            }
        }
    }
}
