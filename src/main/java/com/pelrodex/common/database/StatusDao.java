/*
 * Records and looks up per-item read flags in the status table. Rows are scoped by a status type
 * and by AppStateUtil.getSignature(), which is stored as game_alias. markRead inserts a row with
 * read = 1 the first time an id is marked and leaves existing rows as they are. queryReadStatus
 * fetches the rows for a batch of ids in one IN query and returns them as a map from id to flag.
 */
package com.pelrodex.common.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.pelrodex.base.util.AppStateUtil;

import java.util.HashMap;
import java.util.List;

public class StatusDao {

    /**
     * The only status type that the public methods pass.
     */
    public final static int STATUS_TYPE_READ = 0;  //阅读标签类型

    /**
     * 根据状态标记类型查询标记状态
     */
    private static HashMap<String, Boolean> queryReadMap(Context context,
                                                         List<String> ids,
                                                         int statusType,
                                                         String screenType) {
        HashMap<String, Boolean> result = new HashMap<>();
        // Null or empty ids give an empty map. Ids with no stored row are missing from the map
        // rather than mapped to false.
        if (ids != null && ids.size() > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("(");
            for (String id : ids) {
                // sqlEscapeString wraps each id in quotes and doubles any inner quote. For
                // example, a and b'c become ('a','b''c') once the trailing comma is removed.
                sb.append(DatabaseUtils.sqlEscapeString(String.valueOf(id)) + ",");
            }
            sb.deleteCharAt(sb.length() - 1);
            sb.append(")");

            // The game_alias filter must equal the value that markReadWithType stored, since both
            // read AppStateUtil.getSignature() when called.
            String where = " WHERE _id IN " + sb.toString() + " AND status_type=" + statusType + " AND game_alias=" + "'" + AppStateUtil.getSignature() + "'";
            Cursor cursor = null;
            try {
                SQLiteDatabase database = DatabaseHelper.getInstance(context).getDatabase();
                cursor = database.rawQuery("SELECT * FROM status" + where, null);
                while (cursor.moveToNext()) {
                    String id = cursor.getString(cursor.getColumnIndex("_id"));
                    // Any nonzero read value maps to true.
                    boolean read = cursor.getInt(cursor.getColumnIndex("read")) != 0;
                    result.put(id, read);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return result;
    }

    /**
     * 查询一批id的查看状态
     *
     * @param context
     * @param ids     一批id
     * @return map<id, 查看状态>
     */
    public static HashMap<String, Boolean> queryReadStatus(Context context, List<String> ids, String screenType) {
        return queryReadMap(context, ids, STATUS_TYPE_READ, screenType);
    }

    /**
     * 根据类型标记查看状态
     */
    private static void markReadWithType(Context context, String id, int statusType, String screenType) {
        String where = " WHERE _id=" + DatabaseUtils.sqlEscapeString(String.valueOf(id)) + " AND status_type=" + statusType + " AND game_alias=" + "'" + AppStateUtil.getSignature() + "'";
        Cursor cursor = null;
        try {
            SQLiteDatabase database = DatabaseHelper.getInstance(context).getDatabase();
            cursor = database.rawQuery("SELECT * FROM status" + where, null);
            // moveToFirst is false when no row matches the id, type and signature, so a matching
            // row is never updated or duplicated.
            boolean hasData = cursor.moveToFirst();
            if (!hasData) { //没有标记记录，标记该id
                ContentValues values = new ContentValues();
                values.put("_id", id);
                values.put("status_type", Integer.valueOf(statusType));
                values.put("read", Integer.valueOf(1));
                values.put("game_alias", AppStateUtil.getSignature());
                values.put("time", System.currentTimeMillis());
                // _id is the primary key, so an id already stored under another type or signature
                // makes this insert fail. It then returns -1 without throwing, and the id stays
                // unmarked for this scope.
                database.insert("status", "", values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 标记已读信息
     *
     * @param context
     * @param id      数据id
     */
    public static void markRead(Context context, String id, String screenType) {
        markReadWithType(context, id, STATUS_TYPE_READ, screenType);
    }
}
