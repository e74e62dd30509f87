/*
 * Stores the chosen-games list as Gson JSON in PreferenceStore under one file and key, and reads
 * it back as a typed list; reading returns null when nothing non-empty is stored.
 */
package com.pelrodex.component;

import android.text.TextUtils;

import app.device.GsonProvider;
import app.device.PreferenceStore;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrodex.router.component.IHomeService;
import com.pelrodex.router.entity.ChoiceGameBean;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 首页组件内部IHomeService具体实现，
 * 1、外部模块需要调用首页内部服务，需要先注册到RouterRegister，
 * 2、然后通过RouterRegister#getService()方法提供外部模块调用，
 * */
public class HomeService implements IHomeService{

    @Override
    public List<ChoiceGameBean> getSelectedGamesData() {
        String data= PreferenceStore.getString("home_selected_games","selected_games_data");
        if(TextUtils.isEmpty(data)){
            return null;
        }
        Gson gson=GsonProvider.getGson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // ChoiceGameBean objects rather than maps.
        Type listType =new TypeToken<List<ChoiceGameBean>>(){}.getType();
        return gson.fromJson(data,listType);
    }

    @Override
    public void saveSelectedGamesData(List<ChoiceGameBean> list) {
        Gson gson=GsonProvider.getGson();
        // An empty list is stored as "[]" and reads back as an empty list, not null.
        PreferenceStore.putString("home_selected_games","selected_games_data",gson.toJson(list));
    }
}
