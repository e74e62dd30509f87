/*
 * Stores the user's saved equipment plans as rows of the userequipplan2 table in the shared
 * DatabaseHelper database. It also moves older plans into that table from the userequip table,
 * which is read through LolDatabaseHelper. The static initializer runs that move the first time
 * the class is used, before any other method here does its work. Each plan is keyed by its created
 * value: savePlan writes it from create_time, and state updates and deletes match rows on it.
 * loadPlans rebuilds BeanLolSavedPlan objects from the rows and returns them in the reverse of the
 * cursor's order.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.pelrodex.base.BaseApplication;
import com.pelrodex.base.util.PrefsUtils;
import com.pelrodex.common.database.DatabaseHelper;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolequipplans.BeanLolSavedPlan;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolequipplans.LolDatabaseHelper;
import com.pelrodex.lol.equipment.entity.EquipmentBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EquipPlanDao {

    static {
        migrateHistoryPlans();
    }

    /**
     * Removes every row of userequipplan2; with no database nothing happens, and SQL errors are
     * printed and swallowed.
     */
    public static void clearAllPlans(){
        try {
            String sql = "";
            sql = "delete from userequipplan2";
            SQLiteDatabase database = DatabaseHelper.getInstance(BaseApplication.appContext).getDatabase();
            if(database!=null){
                database.execSQL(sql);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public static boolean resetPlanState(BeanLolSavedPlan beanLolSavedPlan){
        return updatePlanState(beanLolSavedPlan.create_time,"0");//将保存状态置为0
    }

    /**
     * Sets the state column of the row whose created equals the given value; returns true only
     * when at least one row changed, and false when no row matches or there is no database.
     */
    public static boolean updatePlanState(String created,String equipPlanState){
        boolean success=false;
        SQLiteDatabase database = DatabaseHelper.getInstance(BaseApplication.appContext).getDatabase();
        if(database!=null){
            ContentValues values = new ContentValues();
            values.put("state",equipPlanState);
            int i = database.update("userequipplan2", values, "created=?",new String[]{created});
            if(i>0){
                success = true;
            }
        }
        return success;
    }

    /**
     * Deletes rows one created value at a time and returns true if any delete removed a row, so an
     * empty list or a list with no matches gives false.
     */
    public static boolean deletePlans(List<String> createdListToDelete){
        boolean success=false;
        SQLiteDatabase database = DatabaseHelper.getInstance(BaseApplication.appContext).getDatabase();
        if(database!=null){
            for (int i = 0; i < createdListToDelete.size(); i++) {//逐个删除
                String createdToDelete = createdListToDelete.get(i);
                // Each delete is caught on its own, so one failing value does not stop the rest of
                // the list.
                try {
                    int c = database.delete("userequipplan2", "created=?", new String[]{createdToDelete});
                    if(c>0){
                        success = true;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            database.close();
        }
        return success;
    }

    // One-time move of plans from the old userequip table into userequipplan2
    public static void migrateHistoryPlans(){
        try {
            // The flag is written before any row is read, so once it is set later calls return at
            // once, even if this run fails partway.
            Boolean haveMigrated = (Boolean) PrefsUtils.getPreference("historyEquipPlan", "historyEquipPlan", false);
            if(haveMigrated){
                return;
            }else{
                PrefsUtils.putPreference("historyEquipPlan","historyEquipPlan",true);
            }
            List<BeanLolSavedPlan> historySavePlans = new ArrayList<>();
            // Old plans are read from the userequip table through LolDatabaseHelper's external
            // database, not from the DatabaseHelper database that holds the new table.
            SQLiteDatabase database = LolDatabaseHelper.getInstance(BaseApplication.appContext).openExternalDatabase();
            if(database!=null){
                Cursor cursor = database.rawQuery("SELECT * FROM userequip",null);
                // rid counts rows from 1 and is appended to created, so two old rows both created
                // as "1500" become "15001" and "15002".
                int rid = 0;
                while (cursor.moveToNext()) {
                    rid++;
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    String created = cursor.getString(cursor.getColumnIndex("created"));
                    String content = cursor.getString(cursor.getColumnIndex("content"));
                    // content holds equipment ids separated by commas; "12,34" yields two
                    // EquipmentBean objects with ids "12" and "34".
                    String[] gridstr = content.split(",");

                    List<EquipmentBean> equips = new ArrayList<>();
                    for (String s : gridstr) {
                        EquipmentBean equip = new EquipmentBean();
                        equip.setId(""+s);
                        equips.add(equip);
                    }
                    BeanLolSavedPlan beanLolSavedPlan = new BeanLolSavedPlan();
                    beanLolSavedPlan.equips = equips;
                    beanLolSavedPlan.plan_name = name;
                    beanLolSavedPlan.create_time = created+rid;//防止重复key
                    // getIOSUSeCOntent is called only after equips is set, so content is built
                    // from the parsed list.
                    beanLolSavedPlan.content = beanLolSavedPlan.getIOSUSeCOntent();
                    beanLolSavedPlan.status = "1";
                    beanLolSavedPlan.id = "";
                    historySavePlans.add(beanLolSavedPlan);
                }
                cursor.close();
                database.close();
            }
            // The old table is emptied only when every savePlan call returned true; if any copy
            // fails, the old rows stay in place.
            boolean allSaved = true;
            for (BeanLolSavedPlan beanLolSavedPlan : historySavePlans) {
                if(!savePlan(beanLolSavedPlan)){
                    allSaved = false;
                }
            }
            SQLiteDatabase database2 = LolDatabaseHelper.getInstance(BaseApplication.appContext).getWritableDatabase();
            String sql = "";
            sql = "delete from userequip";
            if(database2!=null && allSaved){
                database2.execSQL(sql);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Inserts one row built from the plan, with content regenerated through getIOSUSeCOntent
     * rather than taken from the content field; returns false for a null plan, no database or an
     * insert that yields -1.
     */
    public static boolean savePlan(BeanLolSavedPlan beanLolSavedPlan){
        long id=-1;
        SQLiteDatabase database = DatabaseHelper.getInstance(BaseApplication.appContext).getDatabase();
        if(database!=null){
            if(beanLolSavedPlan==null){
                return false;
            }
            ContentValues values = new ContentValues();
            values.put("id", ""+beanLolSavedPlan.id);
            values.put("name", beanLolSavedPlan.plan_name);
            values.put("content", beanLolSavedPlan.getIOSUSeCOntent());
            values.put("created", beanLolSavedPlan.create_time);
            values.put("state", beanLolSavedPlan.status);
            try {
                id = database.insert("userequipplan2", "", values);
            }catch (Exception e){
                e.printStackTrace();
            }
            database.close();
            if(id!=-1){
                return true;
            }else {
                return false;
            }
        }else{
            return false;
        }
    }

    /**
     * Reads every row of userequipplan2 into a BeanLolSavedPlan and calls transEquips only after
     * content has been set on the bean.
     */
    public static List<BeanLolSavedPlan> loadPlans(){
        List<BeanLolSavedPlan> list = new ArrayList<>();
        SQLiteDatabase database = DatabaseHelper.getInstance(BaseApplication.appContext).getDatabase();
        if(database!=null){
            Cursor cursor = database.rawQuery("SELECT * FROM userequipplan2",null);
            while (cursor.moveToNext()) {
                String plan_name = cursor.getString(cursor.getColumnIndex("name"));
                String create_time = cursor.getString(cursor.getColumnIndex("created"));
                String content = cursor.getString(cursor.getColumnIndex("content"));
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String status = cursor.getString(cursor.getColumnIndex("state"));
                // Concatenating with "" turns a null created column into the text "null".
                create_time = ""+create_time;
                BeanLolSavedPlan bean = new BeanLolSavedPlan();
                bean.plan_name = plan_name;
                bean.create_time = create_time;
                bean.content = content;
                // An empty id, or the text "null", is stored on the bean as an empty string.
                if(TextUtils.isEmpty(id)||"null".equals(id)){
                    bean.id = "";
                }else {
                    bean.id = id;
                }
                bean.status = status;
                bean.transEquips();
                list.add(bean);
            }
            cursor.close();
            database.close();
        }
        // The list comes back in the reverse of the order in which the cursor produced the rows.
        Collections.reverse(list);
        return list;
    }
}
