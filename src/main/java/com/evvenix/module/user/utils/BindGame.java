/*
 * Reads config/bindgame.json from the app assets and returns its "bindgame" string, or an empty
 * string if the file can't be read or parsed or the key is missing.
 */
package com.evvenix.module.user.utils;

import android.content.Context;

import com.pelrodex.base.util.FileUtils;

import org.json.JSONObject;

public class BindGame {
    public String getGame(Context context) {
        String game = "";
        try {
            String json =
                    FileUtils.readAssetFile(context, "config/bindgame.json");
            JSONObject jsonobject = new JSONObject(json);
            game = jsonobject.optString("bindgame");
        } catch (Exception e) {

        }
        return game;
    }
}
