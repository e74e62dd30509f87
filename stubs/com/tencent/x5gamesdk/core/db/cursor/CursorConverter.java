/* Stand-in for the X5 game SDK's cursor row converter (not served). */
package com.tencent.x5gamesdk.core.db.cursor;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

public class CursorConverter {
    public static ContentValues toContentValues(Cursor cursor) {
        ContentValues values = new ContentValues();
        DatabaseUtils.cursorRowToContentValues(cursor, values);
        return values;
    }
}
