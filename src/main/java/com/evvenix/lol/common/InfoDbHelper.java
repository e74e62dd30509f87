/*
 * Caches categories, album items, album entries and read marks in four SQLite tables of info.db.
 * open must run before any query or save, because it sets the static db handle that every other
 * method uses, and the static query methods share that handle across instances. The save methods
 * replace rows: categories and entries by type or album key, and items one at a time by catid and
 * catwordid. Read marks are only ever added.
 */
package com.evvenix.lol.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;
import java.util.Map;
import java.util.Set;

/** Local cache of the video and novel sections: categories, their albums, album entries and read marks (info.db). */
public class InfoDbHelper extends SQLiteOpenHelper {
    /**
     * Static and shared by all instances; null until open is called, so a query or save before
     * that throws NullPointerException.
     */
    private static SQLiteDatabase db;

    public InfoDbHelper(Context context) {
        // The application context is passed to the helper rather than the caller's context, so the
        // helper keeps no reference to that caller's screen.
        super(context.getApplicationContext(), "info.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table category(cataid text, name text, type text)");
        db.execSQL("create table item(catid text, catwordid text, name text, picurl text, desc text, lasttime text)");
        db.execSQL("create table info(infoid text, title text, picurl text, desc text, publishtime text, videourl text, catwordid text, cattype text)");
        // infoid is the primary key, which lets markRead skip an id that is already stored.
        db.execSQL("create table readinfo(infoid text primary key)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        db = getWritableDatabase();
    }

    public static Cursor queryCategories(String type) {
        return db.query("category", null, "type = ?", new String[]{type}, null, null, null);
    }

    /**
     * The subquery returns the items whose catid matches the cataid of any category of the given
     * type, so the result covers items under every category of that type.
     */
    public Cursor queryItems(String type) {
        return db.rawQuery("select * from item where catid in (select cataid from category where type = ?)", new String[]{type});
    }

    public Cursor queryAlbum(String catWordId) {
        return db.query("item", null, "catwordid = ?", new String[]{catWordId}, null, null, null);
    }

    public static Cursor queryInfos(String catWordId, String catType) {
        return db.query("info", null, "catwordid = ? and cattype = ?", new String[]{catWordId, catType}, null, null, null);
    }

    public void saveCategories(List<Map<String, Object>> categories, String type) {
        // Clears the old categories of this type first, so the given list becomes the full set for
        // that type; an empty list leaves none.
        db.delete("category", "type = ?", new String[]{type});
        for (Map<String, Object> category : categories) {
            ContentValues values = new ContentValues();
            // String.valueOf stores a missing key as the text "null", not as SQL NULL; the same
            // holds in every save method here.
            values.put("cataid", String.valueOf(category.get("ID")));
            values.put("name", String.valueOf(category.get("NAME")));
            values.put("type", type);
            db.insert("category", null, values);
        }
    }

    public void saveItems(List<List<Map<String, Object>>> categoryItems) {
        for (List<Map<String, Object>> items : categoryItems) {
            for (Map<String, Object> item : items) {
                // Removes any earlier row with the same catid and catwordid before inserting, so
                // each pair keeps one row while the category's other items stay.
                db.delete("item", "catid = ? and catwordid = ?", new String[]{String.valueOf(item.get("CATID")), String.valueOf(item.get("CATWORDID"))});
                ContentValues values = new ContentValues();
                values.put("catid", String.valueOf(item.get("CATID")));
                values.put("catwordid", String.valueOf(item.get("CATWORDID")));
                values.put("name", String.valueOf(item.get("NAME")));
                values.put("picurl", String.valueOf(item.get("PICURL")));
                values.put("desc", String.valueOf(item.get("DESC")));
                values.put("lasttime", String.valueOf(item.get("LASTTIME")));
                db.insert("item", null, values);
            }
        }
    }

    public void saveInfos(List<Map<String, Object>> infos, String catWordId, String catType) {
        // Replaces every entry of one album and type with the given list.
        db.delete("info", "catwordid = ? and cattype = ?", new String[]{catWordId, catType});
        for (Map<String, Object> info : infos) {
            ContentValues values = new ContentValues();
            values.put("infoid", String.valueOf(info.get("ID")));
            values.put("title", String.valueOf(info.get("TITLE")));
            values.put("picurl", String.valueOf(info.get("PICURL")));
            values.put("desc", String.valueOf(info.get("DESC")));
            values.put("publishtime", String.valueOf(info.get("PUBLISHED")));
            values.put("videourl", String.valueOf(info.get("VIDEOURL")));
            values.put("catwordid", catWordId);
            values.put("cattype", catType);
            db.insert("info", null, values);
        }
    }

    public void markRead(String infoId) {
        ContentValues values = new ContentValues();
        values.put("infoid", infoId);
        // With CONFLICT_IGNORE the existing row stays when the id is already marked, so marking an
        // entry twice does nothing.
        db.insertWithOnConflict("readinfo", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void loadReadIds(Set<String> readIds) {
        Cursor cursor = db.query("readinfo", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            // Column 0 is infoid, the table's only column; adding to a Set drops duplicates.
            readIds.add(cursor.getString(0));
        }
        cursor.close();
    }
}
