/*
 * Reads from a private preferences file whether the task red dot was closed; a missing key counts
 * as not closed.
 */
package com.pelrodex.user.loading;

import android.content.Context;
import android.content.SharedPreferences;

public class TaskRedDotPrefs {

    public static boolean isRedDotClosed(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("all_first_tag", Context.MODE_PRIVATE);
        if(sharedPreferences.getBoolean("close_task_red_dote",false)){
            return true;
        }
        return false;
    }
}
