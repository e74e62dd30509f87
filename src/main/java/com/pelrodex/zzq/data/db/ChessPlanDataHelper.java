/*
 * Stores chess plans (PlanBean) in the SQLite table chess_plan at schema version 4, with customID
 * as the key SQLite assigns. Writes map the bean's getters to columns one to one. Reads rebuild a
 * bean from each row and parse three JSON text columns back into lists through small Gson
 * TypeToken subclasses. Every method opens the database and closes it before returning, so no
 * connection is held between calls. Updates find their row by customID, so a bean must come from
 * insert or a query to carry the right key; deletes match on column equality.
 */
package com.pelrodex.zzq.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import app.device.GsonProvider;

import com.google.gson.JsonSyntaxException;
import com.pelrodex.zzq.plan.entity.FetterBean;
import com.pelrodex.zzq.plan.entity.PlanBean;
import com.pelrodex.zzq.plan.entity.PlanChessBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChessPlanDataHelper extends SQLiteOpenHelper {

    public ChessPlanDataHelper(Context context) {
        // The version number drives onUpgrade: an existing database at version 1, 2 or 3 gets its
        // missing columns added.
        super(context, "chess_plan.db", null, 4);
    }

    /**
     * customID is never put, so SQLite assigns it as the integer primary key of the new row, and
     * the bean takes that new row id.
     */
    public void insert(PlanBean planBean) {
        ContentValues values = new ContentValues();
        // Keys must match the column names in onCreate; weight and perfer_latitude exist in the
        // table but are never written here.
        values.put("id", planBean.getId());
        values.put("name", planBean.getName());
        values.put("create_time", planBean.getCreate_time());
        values.put("edit_time", planBean.getEdit_time());
        values.put("piece_ids", planBean.getPiece_ids());
        values.put("desc", planBean.getDesc());
        values.put("fetter_data", planBean.getFetter_data());
        values.put("perfer_piece_data", planBean.getPerfer_piece_data());
        values.put("perfer_piece_ids", planBean.getPerfer_piece_ids());
        values.put("game_alias", planBean.getGame_alias());
        // Stored as given; queryUnsynced later keeps only rows where this is the text "0".
        values.put("sync_status", planBean.getSync_status());
        values.put("natural_force", planBean.getNatural_force());
        values.put("score", planBean.getScore());
        values.put("piece_ids_detail_data", planBean.getPiece_ids_detail_data());
        values.put("talent_ids", planBean.getTalent_ids());

        //获取SQLiteDatabase实例
        SQLiteDatabase db = getReadableDatabase();
        // The result is the new row id, or -1 when the insert fails.
        long insert = db.insert("chess_plan", null, values);
        Log.e("insert", insert + "");
        // The long row id is narrowed to int; after a failed insert the bean holds -1.
        planBean.customID = (int) insert;
        db.close();
    }

    /**
     * Builds the same WHERE clause as deleteByConditions from a one-entry map, giving "create_time
     * =? " with createTime bound as the argument, so every row with that creation time is removed.
     */
    public void deleteByCreateTime(String createTime) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("create_time", createTime);

        Iterator<Map.Entry<String, Object>> iterator = paramMap.entrySet().iterator();

        StringBuilder whereClause = new StringBuilder();
        String[] whereArgs = new String[paramMap.size()];

        int i = 0;
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            String key = entry.getKey();
            Object value = entry.getValue();
            if (i != 0) {
                whereClause.append("AND ");
            }
            whereClause.append(key);
            whereClause.append(" =? ");
            whereArgs[i] = String.valueOf(value);
            i++;
        }
        //获取SQLiteDatabase实例
        SQLiteDatabase db = getWritableDatabase();
        db.delete("chess_plan", whereClause.toString(), whereArgs);
        db.close();
    }

    /**
     * Each insert stands alone, with no transaction: a row that fails is skipped (insert returns
     * -1) and the rest still go in. Unlike insert, the beans do not receive their new customID. A
     * null list throws.
     */
    public void insertAll(List<PlanBean> plans) {
        // getReadableDatabase normally returns the same writable handle, which is why the inserts
        // succeed.
        SQLiteDatabase writableDatabase = getReadableDatabase();
        for (int i = 0; i < plans.size(); i++) {
            PlanBean planBean = plans.get(i);
            ContentValues values = new ContentValues();
            values.put("id", planBean.getId());
            values.put("name", planBean.getName());
            values.put("create_time", planBean.getCreate_time());
            values.put("edit_time", planBean.getEdit_time());
            values.put("piece_ids", planBean.getPiece_ids());
            values.put("desc", planBean.getDesc());
            values.put("fetter_data", planBean.getFetter_data());
            values.put("perfer_piece_data", planBean.getPerfer_piece_data());
            values.put("perfer_piece_ids", planBean.getPerfer_piece_ids());
            values.put("game_alias", planBean.getGame_alias());
            values.put("sync_status", planBean.getSync_status());
            values.put("natural_force", planBean.getNatural_force());
            values.put("score", planBean.getScore());
            values.put("piece_ids_detail_data", planBean.getPiece_ids_detail_data());
            values.put("talent_ids", planBean.getTalent_ids());
            writableDatabase.insert("chess_plan", null, values);
        }
        writableDatabase.close();
    }

    /**
     * Deletes the rows where every key column equals its value, with the conditions joined by AND.
     * A null map returns with nothing deleted. An empty map yields an empty WHERE clause, which
     * SQLiteDatabase.delete treats as no filter, so every row is deleted.
     */
    public void deleteByConditions(Map<String, Object> paramMap) {
        if (paramMap == null) return;
        Iterator<Map.Entry<String, Object>> iterator = paramMap.entrySet().iterator();

        StringBuilder whereClause = new StringBuilder();
        String[] whereArgs = new String[paramMap.size()];

        int i = 0;
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            // Keys go into the SQL text as they are, so they must be column names of chess_plan;
            // only the values are bound as parameters.
            String key = entry.getKey();
            Object value = entry.getValue();
            if (i != 0) {
                // Each condition ends in a space, so two keys give "a =? AND b =? ".
                whereClause.append("AND ");
            }
            whereClause.append(key);
            whereClause.append(" =? ");
            // Values are bound as text through String.valueOf, so a null value becomes the string
            // "null" and never matches SQL NULL.
            whereArgs[i] = String.valueOf(value);
            i++;
        }
        //获取SQLiteDatabase实例
        SQLiteDatabase db = getWritableDatabase();
        db.delete("chess_plan", whereClause.toString(), whereArgs);
        db.close();
    }

    /**
     * Overwrites every mapped column of the row whose customID matches the bean's. If no row
     * matches, nothing changes and nothing is inserted. Null getters write NULL, so the row is
     * replaced, not merged.
     */
    public void update(PlanBean planBean) {
        ContentValues values = new ContentValues();
        values.put("id", planBean.getId());
        values.put("name", planBean.getName());
        values.put("create_time", planBean.getCreate_time());
        values.put("edit_time", planBean.getEdit_time());
        values.put("piece_ids", planBean.getPiece_ids());
        values.put("desc", planBean.getDesc());
        values.put("fetter_data", planBean.getFetter_data());
        values.put("perfer_piece_data", planBean.getPerfer_piece_data());
        values.put("perfer_piece_ids", planBean.getPerfer_piece_ids());
        values.put("game_alias", planBean.getGame_alias());
        values.put("sync_status", planBean.getSync_status());
        values.put("natural_force", planBean.getNatural_force());
        values.put("score", planBean.getScore());
        values.put("piece_ids_detail_data", planBean.getPiece_ids_detail_data());
        values.put("talent_ids", planBean.getTalent_ids());
        //获取SQLiteDatabase实例
        SQLiteDatabase db = getReadableDatabase();
        db.update("chess_plan", values, "customID  = ?", new String[]{String.valueOf(planBean.customID)});
        db.close();
    }

    /**
     * Returns all plans for one game alias, newest first by create_time. That column is text, so
     * the order is lexical. Each JSON column is parsed only when it is non-empty. Malformed JSON
     * is printed, that list stays unset on the bean, and the row is still returned.
     */
    public List<PlanBean> queryByGameAlias(String gameAlias) {
        List<PlanBean> planBeans = new ArrayList<>();
        //获取SQLiteDatabase实例
        SQLiteDatabase db = getReadableDatabase();
        // String.valueOf turns a null alias into "null", so it matches rows storing that literal
        // text, never NULL ones.
        Cursor cursor = db.rawQuery("select * from chess_plan where  game_alias  = ?  order by create_time desc", new String[]{String.valueOf(gameAlias)});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                PlanBean planBean = new PlanBean();
                planBean.customID = cursor.getInt(cursor.getColumnIndex("customID"));
                planBean.id = cursor.getString(cursor.getColumnIndex("id"));
                planBean.name = cursor.getString(cursor.getColumnIndex("name"));
                planBean.desc = cursor.getString(cursor.getColumnIndex("desc"));
                planBean.create_time = cursor.getString(cursor.getColumnIndex("create_time"));
                planBean.edit_time = cursor.getString(cursor.getColumnIndex("edit_time"));
                planBean.piece_ids = cursor.getString(cursor.getColumnIndex("piece_ids"));
                planBean.game_alias = cursor.getString(cursor.getColumnIndex("game_alias"));
                planBean.natural_force = cursor.getString(cursor.getColumnIndex("natural_force"));
                planBean.score = cursor.getString(cursor.getColumnIndex("score"));
                planBean.talent_ids = cursor.getString(cursor.getColumnIndex("talent_ids"));
                planBean.perfer_piece_ids = cursor.getString(cursor.getColumnIndex("perfer_piece_ids"));
                planBean.sync_status = cursor.getString(cursor.getColumnIndex("sync_status"));
                String fetterData = cursor.getString(cursor.getColumnIndex("fetter_data"));
                String perferPieceData = cursor.getString(cursor.getColumnIndex("perfer_piece_data"));
                if (!TextUtils.isEmpty(fetterData)) {
                    try {
                        // The TypeToken subclass carries the full List<FetterBean> type, which
                        // Gson needs; List.class alone would lose the element type.
                        List<FetterBean> fetterBeans = GsonProvider.getGson().fromJson(fetterData, new FetterListType(this).getType());
                        planBean.setFetter(fetterBeans);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(perferPieceData)) {
                    try {
                        List<PlanChessBean> planChessBeans = GsonProvider.getGson().fromJson(perferPieceData, new PerferPieceListType(this).getType());
                        planBean.setPerfer_piece(planChessBeans);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }

                String pieceIdsDetailData = cursor.getString(cursor.getColumnIndex("piece_ids_detail_data"));
                if (!TextUtils.isEmpty(pieceIdsDetailData)) {
                    try {
                        List<PlanChessBean> planChessBeans = GsonProvider.getGson().fromJson(pieceIdsDetailData, new PieceDetailListType(this).getType());
                        planBean.setPiece_ids_detail(planChessBeans);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }

                planBeans.add(planBean);
            }
            cursor.close();
        }
        db.close();
        return planBeans;
    }

    /**
     * Reads the same rows and parses them the same way as queryByGameAlias, but keeps only
     * unsynced ones. The filter runs in Java after parsing, so every row of the alias is still
     * read and parsed.
     */
    public List<PlanBean> queryUnsynced(String gameAlias) {
        List<PlanBean> planBeans = new ArrayList<>();
        //获取SQLiteDatabase实例
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from chess_plan where  game_alias  = ?  order by create_time desc", new String[]{String.valueOf(gameAlias)});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                PlanBean planBean = new PlanBean();
                planBean.customID = cursor.getInt(cursor.getColumnIndex("customID"));
                planBean.id = cursor.getString(cursor.getColumnIndex("id"));
                planBean.name = cursor.getString(cursor.getColumnIndex("name"));
                planBean.desc = cursor.getString(cursor.getColumnIndex("desc"));
                planBean.create_time = cursor.getString(cursor.getColumnIndex("create_time"));
                planBean.edit_time = cursor.getString(cursor.getColumnIndex("edit_time"));
                planBean.piece_ids = cursor.getString(cursor.getColumnIndex("piece_ids"));
                planBean.game_alias = cursor.getString(cursor.getColumnIndex("game_alias"));
                planBean.natural_force = cursor.getString(cursor.getColumnIndex("natural_force"));
                planBean.score = cursor.getString(cursor.getColumnIndex("score"));
                planBean.talent_ids = cursor.getString(cursor.getColumnIndex("talent_ids"));
                planBean.perfer_piece_ids = cursor.getString(cursor.getColumnIndex("perfer_piece_ids"));
                planBean.sync_status = cursor.getString(cursor.getColumnIndex("sync_status"));
                String fetterData = cursor.getString(cursor.getColumnIndex("fetter_data"));
                String perferPieceData = cursor.getString(cursor.getColumnIndex("perfer_piece_data"));
                if (!TextUtils.isEmpty(fetterData)) {
                    try {
                        List<FetterBean> fetterBeans = GsonProvider.getGson().fromJson(fetterData, new FetterSyncListType(this).getType());
                        planBean.setFetter(fetterBeans);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(perferPieceData)) {
                    try {
                        List<PlanChessBean> planChessBeans = GsonProvider.getGson().fromJson(perferPieceData, new PerferPieceSyncListType(this).getType());
                        planBean.setPerfer_piece(planChessBeans);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }

                String pieceIdsDetailData = cursor.getString(cursor.getColumnIndex("piece_ids_detail_data"));
                if (!TextUtils.isEmpty(pieceIdsDetailData)) {
                    try {
                        List<PlanChessBean> planChessBeans = GsonProvider.getGson().fromJson(pieceIdsDetailData, new PieceDetailSyncListType(this).getType());
                        planBean.setPiece_ids_detail(planChessBeans);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }

                // Only the exact text "0" passes; null or any other status, such as "1", drops the
                // row.
                if ("0".equals(planBean.sync_status)) {
                    planBeans.add(planBean);
                }


            }
            cursor.close();
        }
        db.close();
        return planBeans;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creates the table with every version-4 column. customID as integer primary key stands in
        // for SQLite's rowid, so it is assigned on insert. No method here reads or writes weight
        // or perfer_latitude.
        db.execSQL("CREATE TABLE IF NOT EXISTS chess_plan(customID  integer primary key,name varchar,id integer,desc varchar,piece_ids varchar,create_time varchar,sync_status varchar,weight varchar,perfer_latitude varchar,fetter_data varchar,perfer_piece_data varchar,game_alias varchar,edit_time varchar,perfer_piece_ids varchar,natural_force varchar,piece_ids_detail_data varchar,score varchar,talent_ids varchar)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is no fall-through: each case lists every column added after its version and then
        // breaks. From 1 this adds four columns, from 2 three, and from 3 one.
        switch (oldVersion) {
            case 1:
                db.execSQL("alter table chess_plan add column natural_force varchar");
                db.execSQL("alter table chess_plan add column piece_ids_detail_data varchar");
                db.execSQL("alter table chess_plan add column score varchar");
                db.execSQL("alter table chess_plan add column talent_ids varchar");
                break;
            case 2:
                db.execSQL("alter table chess_plan add column piece_ids_detail_data varchar");
                db.execSQL("alter table chess_plan add column score varchar");
                db.execSQL("alter table chess_plan add column talent_ids varchar");
                break;
            case 3:
                db.execSQL("alter table chess_plan add column talent_ids varchar");
        }
        // Runs after every upgrade, whatever the starting version.
        initDb2(db);
    }

    // Recreates the table when it holds no rows after an upgrade
    private void initDb2(SQLiteDatabase db) {
        // A failing query, for example on a missing table, leaves hasData false, and the table is
        // then recreated.
        boolean hasData = false;
        try {
            Cursor cursor = db.rawQuery("select * from chess_plan ", null);
            if (cursor != null) {
                hasData = cursor.moveToNext();
            }
        } catch (Exception e) {
        }
        // An empty table is dropped and rebuilt from onCreate's full schema; a table with rows
        // keeps its altered schema.
        if (!hasData) {
            try {
                db.execSQL("DROP TABLE IF EXISTS chess_plan");
                onCreate(db);
            } catch (Exception e) {
                Log.e("TAG", "ChessPlanDataHelper:initDb() " + e.getMessage());
            }
        }
    }

}
