/*
 * Stores rune plans as rows of the userfuwen table in the shared DatabaseHelper database, with the
 * rune ids kept as one comma-joined string in the content column. The static initializer moves
 * plans once from the "key_rune_save" preference into that table the first time the class is used.
 * saveRunePlan loads every stored plan to reject a repeated name, turns the RuneSaveBean into a
 * BeanLolSavedFuwenPlan and passes it to savePlan for the insert. Both deletes and the duplicate
 * check match on the title column.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni;

import android.app.Activity;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.BaseApplication;
import com.pelrodex.base.util.PrefsUtils;
import com.pelrodex.common.database.DatabaseHelper;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolfuwenplans.BeanLolSavedFuwenPlan;
import com.pelrodex.lol.rune.beans.AllRuneSaveBean;
import com.pelrodex.lol.rune.beans.RuneSaveBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RunePlanDao {

    static {
        migrateHistoryRunes();
    }

    /**
     * Removes every row of userfuwen; SQL errors are printed and swallowed.
     */
    public static void clearAllPlans(){
        try {
            String sql = "";
            sql = "delete from userfuwen";
            SQLiteDatabase database = DatabaseHelper.getInstance(BaseApplication.appContext).getDatabase();
            if(database!=null){
                database.execSQL(sql);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Inserts id, title, content (from datas), create_time and state, and returns false for a null
     * plan or no database; concatenating with "" stores a null id, title or datas as the text
     * "null".
     */
    public static boolean savePlan(BeanLolSavedFuwenPlan beanLolSavedPlan){
        long id=-2;
        SQLiteDatabase database = DatabaseHelper.getInstance(BaseApplication.appContext).getDatabase();
        if(database!=null){
            if(beanLolSavedPlan==null){
                return false;
            }

            ContentValues values = new ContentValues();
            values.put("id", ""+beanLolSavedPlan.id);
            values.put("title", ""+beanLolSavedPlan.title);
            values.put("content", ""+beanLolSavedPlan.datas);
            values.put("create_time", beanLolSavedPlan.create_time);
            values.put("state", beanLolSavedPlan.statues);
            try {
                id = database.insert("userfuwen", "", values);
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
     * Returns false without saving when a stored plan already has the same title; otherwise the
     * new plan gets the current time in seconds and state "1".
     */
    public static boolean saveRunePlan(RuneSaveBean runeSaveBean){
        for (BeanLolSavedFuwenPlan plan : loadPlans()) {
            if (runeSaveBean.getName().equals(plan.title)) {
                return false;
            }
        }
        BeanLolSavedFuwenPlan beanLolSavedFuwenPlan = new BeanLolSavedFuwenPlan();
        beanLolSavedFuwenPlan.title = runeSaveBean.getName();
        beanLolSavedFuwenPlan.create_time = ""+System.currentTimeMillis()/1000L;
        List<Integer> runes = runeSaveBean.getRunes();
        String str = new String();
        // Rune ids are joined with commas and the trailing comma is dropped, so runes 8005 and
        // 8112 become "8005,8112"; an empty list gives "".
        for (Integer rune : runes) {
            str = str+rune+",";
        }
        if(str.length()>0){
            str = str.substring(0,str.length()-1);
        }
        beanLolSavedFuwenPlan.datas = str;
        beanLolSavedFuwenPlan.statues = "1";
        return savePlan(beanLolSavedFuwenPlan);
    }

    /**
     * Each entry is matched against the title column with one delete per entry; returns true if
     * any delete removed a row.
     */
    public static boolean deletePlans(List<String> createdListToDelete){
        boolean success=false;
        SQLiteDatabase database = DatabaseHelper.getInstance(BaseApplication.appContext).getDatabase();
        if(database!=null){
            for (int i = 0; i < createdListToDelete.size(); i++) {//逐个删除
                String createdToDelete = createdListToDelete.get(i);
                try {
                    int c = database.delete("userfuwen", "title=?", new String[]{createdToDelete});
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

    /**
     * Reads every row of userfuwen into a BeanLolSavedFuwenPlan and returns the list in the
     * reverse of the cursor's order.
     */
    public static List<BeanLolSavedFuwenPlan> loadPlans(){
        List<BeanLolSavedFuwenPlan> list = new ArrayList<>();
        SQLiteDatabase database = DatabaseHelper.getInstance(BaseApplication.appContext).getDatabase();
        if(database!=null){
            Cursor cursor = database.rawQuery("SELECT * FROM userfuwen",null);
            while (cursor.moveToNext()) {
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String create_time = cursor.getString(cursor.getColumnIndex("create_time"));
                String content = cursor.getString(cursor.getColumnIndex("content"));
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String status = cursor.getString(cursor.getColumnIndex("state"));
                // A null create_time becomes the text "null" here; that value, or an empty one, is
                // then replaced by the current time in seconds.
                create_time+="";
                if(TextUtils.isEmpty(create_time)||"null".equals(create_time)){
                    create_time = ""+System.currentTimeMillis()/1000;
                }
                BeanLolSavedFuwenPlan bean = new BeanLolSavedFuwenPlan();
                bean.title = title;
                bean.create_time = create_time;
                bean.datas = content;
                // An empty id, or the text "null", becomes an empty string.
                if(TextUtils.isEmpty(id)||"null".equals(id)){
                    bean.id = "";
                }else {
                    bean.id = id;
                }
                bean.statues = status;
                bean.transEquips();
                list.add(bean);
            }
            cursor.close();
            database.close();
        }
        Collections.reverse(list);
        return list;
    }

    // One-time move of rune plans from the "key_rune_save" preference into the userfuwen table
    private static void migrateHistoryRunes(){
        // The flag is stored before the move starts, so a later call skips the move even if this
        // run throws.
        Boolean haveMigrated = (Boolean) PrefsUtils.getPreference("historyFuwenPlan", "historyFuwenPlan", false);
        if(haveMigrated){
            return;
        }else{
            PrefsUtils.putPreference("historyFuwenPlan","historyFuwenPlan",true);
        }
        // The preferences are read through BaseActivity.currentActivity, so an activity must be
        // current when the class is first used; otherwise the exception is caught and nothing is
        // moved.
        Activity currentActivity = BaseActivity.currentActivity;
        try {
            SharedPreferences sharedPreferences = currentActivity.getSharedPreferences("default", Activity.MODE_PRIVATE);
            String key_rune_save = sharedPreferences.getString("key_rune_save", "");
            // The saved JSON is blanked and committed before it is parsed, so the preference entry
            // is cleared whether or not the parse and the inserts succeed.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("key_rune_save", "");
            editor.commit();

            Gson gson = new Gson();
            // Each parsed RuneSaveBean becomes a plan with an empty id, state "1", its name as the
            // title and its runes joined as in saveRunePlan, with null runes giving ""; there is
            // no duplicate-title check here.
            AllRuneSaveBean allRuneSaveBean1 = gson.fromJson(key_rune_save, AllRuneSaveBean.class);
            List<RuneSaveBean> runeSaveBeans = allRuneSaveBean1.getRuneSaveBeans();
            for (RuneSaveBean runeSaveBean : runeSaveBeans) {
                BeanLolSavedFuwenPlan beanLolSavedFuwenPlan = new BeanLolSavedFuwenPlan();
                beanLolSavedFuwenPlan.id = "";
                beanLolSavedFuwenPlan.statues = "1";
                beanLolSavedFuwenPlan.title = runeSaveBean.getName();
                String str = "";
                List<Integer> runes = runeSaveBean.getRunes();
                if(runes!=null) {
                    for (Integer rune : runes) {
                        str = str + rune + ",";
                    }
                }
                if(str.length()>0){
                    str = str.substring(0,str.length()-1);
                }

                beanLolSavedFuwenPlan.datas = str;
                beanLolSavedFuwenPlan.create_time = ""+System.currentTimeMillis()/1000L;
                savePlan(beanLolSavedFuwenPlan);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
