package com.evvenix.lol.common;

import android.content.Context;

import com.pelrodex.base.BaseApplication;

/** Old key-value store of the bound summoner (SummonerStore) and the signed-in user ("USER_TAG" preferences). */
public class DatabaseHelper {

    public DatabaseHelper(Context context) {
    }

    public static String getValue(String key) {
        String value = SummonerStore.getValue(key);
        return value != null ? value : BaseApplication.appContext.getSharedPreferences("USER_TAG", Context.MODE_PRIVATE).getString(key, null);
    }

    public void close() {
    }
}
