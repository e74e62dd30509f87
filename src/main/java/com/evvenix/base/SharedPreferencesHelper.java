/*
 * Stores and reads three boolean flags in private SharedPreferences files: an advert switch in one
 * file, and a red-dot flag and a notice flag that share a second file. Each setter writes with
 * commit(), and each getter returns a fixed default when the key has never been written.
 */
package com.evvenix.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences存取方法
 *
 */
public class SharedPreferencesHelper {

    /**
     * Key of the advert flag inside the preferences file named by CLOSE_ADVERT.
     */
    private static final String VIP_ADVERT_SWITCH = "is_advert_switch_opened";
    private static final String CLOSE_ADVERT = "USER_CLOSE_ADVERT";

    public static void setAdvertSwitch(Context mContext, boolean isOpen) {
        SharedPreferences sp = mContext.getSharedPreferences(CLOSE_ADVERT,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean(VIP_ADVERT_SWITCH, isOpen);
        // commit() writes synchronously, so the calling thread waits for the disk write; its
        // boolean result is ignored.
        ed.commit();
    }

    public static boolean getAdvertSwitch(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(CLOSE_ADVERT,
                Context.MODE_PRIVATE);
        // Reads false until setAdvertSwitch has stored a value.
        return sp.getBoolean(VIP_ADVERT_SWITCH, false);
    }


    /**
     * One preferences file holds both the red-dot key and the notice key.
     */
    private static final String S_FIRST_TAG = "all_first_tag";
    private static final String K_FIRST_VIP_RED_DOTE = "close_vip_red_dote";
    public static void setVipRedDoteClose(Context mContext, boolean isClose) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(S_FIRST_TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sharedPreferences.edit();
        ed.putBoolean(K_FIRST_VIP_RED_DOTE, isClose);
        ed.commit();
    }

    public static boolean isVipRedDoteClose(Context mContext) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(S_FIRST_TAG, Context.MODE_PRIVATE);
        // Defaults to false, so the red dot counts as open until setVipRedDoteClose(true) is
        // stored.
        boolean result = sharedPreferences.getBoolean(K_FIRST_VIP_RED_DOTE, false);
        return  result;
    }

    private static final String K_FIRST_LEYING_NOTICE = "show_leying_notice";
    public static void setLeyingGuessNotice(Context mContext, boolean show) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(S_FIRST_TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sharedPreferences.edit();
        ed.putBoolean(K_FIRST_LEYING_NOTICE, show);
        ed.commit();
    }
    public static boolean isShowLeyingGuessNotice(Context mContext) {
       // A null context gives false, but a valid context with no stored key gives true, so on
       // first run the notice shows only when a context is passed.
       if(mContext!=null){
           SharedPreferences sharedPreferences = mContext.getSharedPreferences(S_FIRST_TAG, Context.MODE_PRIVATE);
           return sharedPreferences.getBoolean(K_FIRST_LEYING_NOTICE, true);
       }else {
           return false;
       }
    }
}
