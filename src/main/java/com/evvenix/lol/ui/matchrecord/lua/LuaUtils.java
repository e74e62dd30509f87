/*
 * Builds the inputs for Lua-backed requests. getLuaRequestParams fills a string map with fixed
 * api, game and os fields, the app's versionCode, and the logged-in user's id and token. The
 * addCommonLuaParams overloads parse a JSON object string, add a uid field and serialise it again.
 * MatchListActivity sends both the JSON body and the map together.
 */
package com.evvenix.lol.ui.matchrecord.lua;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evvenix.core.AppContext;
import com.evvenix.bean.UserBean;
import com.evvenix.lol.ApplicationP;
import com.pelrodex.user.account.UserManager;

import java.util.HashMap;

public class LuaUtils {

    /**
     * 获得Lua请求参数
     */
    public static HashMap<String, String> getLuaRequestParams(String _api) {
        // Any exception below is swallowed, so the caller gets whatever entries were put before
        // it; with a null _api the api key is simply absent.
        HashMap<String, String> params = new HashMap<>();
        try {
            if (_api != null) {
                params.put("api", _api);
            }
            params.put("apiVersion", "v1");
            params.put("game", "lol");
            params.put("os", "android");
            // Despite its key, the value is the app's versionCode from initAppInfo, e.g. "1" when
            // the package lookup fails.
            params.put("osVersion", String.valueOf(initAppInfo()));
            UserBean.UserMasterBean userBean = AppContext.getInstance().getAccount().getUserMaster();
            // userId and userToken are only added when a master user is present; otherwise the map
            // carries no user fields.
            if (userBean != null) {
                params.put("userId", userBean.getUser_id());
                params.put("userToken", userBean.getToken());
            }
        } catch (Exception e) {
        }
        return params;
    }

    /**
     * 给param参数添加uid字段
     */
    public static String addCommonLuaParams(String param) {
        JSONObject object = JSON.parseObject(param);
        try {
            // If looking up the current user throws, for example on a null user, uid is written as
            // an empty string instead.
            object.put("uid", UserManager.getInstance().getUser().getUser_id());
        } catch (Exception e) {
            object.put("uid", "");
        }
        return object.toJSONString();
    }

    /**
     * Same as above but with the uid given by the caller; MatchListActivity passes its _uid intent
     * extra here.
     */
    public static String addCommonLuaParams(String param, String uid) {
        JSONObject object = JSON.parseObject(param);
        try {
            object.put("uid", uid);
        } catch (Exception e) {
            object.put("uid", "");
        }
        return object.toJSONString();
    }

    /**
     * 获得本地版本号
     */
    private static int initAppInfo() {
        // Reads versionCode of this app's own package; NameNotFoundException falls back to 1.
        PackageManager pm = ApplicationP.application.getPackageManager();
        int version;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(ApplicationP.application.getPackageName(), 0);
            version = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = 1;
        }
        return version;
    }
}
