/*
 * Tracks version numbers for several resources by comparing the versions bundled in the
 * version.json asset with those saved in the version_manager SharedPreferences. Each enum constant
 * maps to one key, used both in the JSON and in preferences. isUpToDate tells whether the bundled
 * version is at least the saved one, and compareVersionValue returns the larger of the two.
 * saveLocalVersion records a new saved value after a script update.
 */
package com.evvenix.parser;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.pelrodex.base.BaseApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionManager {

    private String lastValue = "";

    private Context context = BaseApplication.appContext;

    private static VersionManager instance;


    /**
     * 获取asset中的数据
     */
    public static String readVersionJson(Context context) {
        // Lines are joined without newlines; a missing or unreadable asset yields an empty string,
        // or whatever was read before the failure.
        AssetManager assetManager = context.getAssets();//获得assets资源管理器
        InputStream stream = null;
        StringBuffer sb = new StringBuffer();
        try {
            stream = assetManager.open("version.json");

            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    stream, Charset.forName("UTF-8")));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (stream != null) stream.close();
            } catch (Exception e) {
            }
        }
        return sb.toString();
    }

    public static VersionManager getInstance() {
        if (instance == null) {
            synchronized (VersionManager.class) {
                if (instance == null) {
                    instance = new VersionManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取本地版本号
     */
    public String getLocalVersion(VersionEnum projectVersion) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("version_manager", Context.MODE_PRIVATE);
            // Returns an empty string when nothing is saved for the key, which the comparison
            // methods treat as version 0.
            return sharedPreferences.getString(getVersionKey(projectVersion), "");
        } catch (Exception e) {
        }
        return "";
    }


    /**
     * 判断assets中解析脚本的版本号是否不低于本地保存的版本号
     */
    public boolean isTordarelScriptUpToDate() {
        return isUpToDate(VersionEnum.TORDAREL_SCRIPT_VERSION, "version_value");
    }

    public boolean isUpToDate(VersionEnum versionEnum, String event) {
        String localVersion = getLocalVersion(versionEnum);

        // The asset is read and parsed again on every call; nothing is cached.
        String json = readVersionJson(context);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // If the JSON could not be parsed, jsonObject is null and the bundled version defaults
            // to 0; a missing key yields an empty string, also treated as 0.
            String versionString = jsonObject != null ? jsonObject.optString(getVersionKey(versionEnum)) : "0";
            String version = TextUtils.isEmpty(versionString) ? "0" : versionString;
            localVersion = TextUtils.isEmpty(localVersion) ? "0" : localVersion;
            long remoteVersion = Long.parseLong(version);
            long localVersionNum = Long.parseLong(localVersion);
            return remoteVersion >= localVersionNum;
        } catch (Exception e) {

            // A non-numeric version on either side is reported as not up to date.
            return false;
        }
    }

    public String getVersionKey(VersionEnum projectVersion) {
        String versionKey = "";

        // Each constant gets one key string, used both for the JSON field and for the preferences
        // entry.
        switch (projectVersion) {

            case DATA_VERSION:
                versionKey = "packdata_version";
                break;
            case LUA_VERSION:
                versionKey = "lua_version";
                break;
            case VIDEO_VERSION:
                versionKey = "";
                break;
            case TORDAREL_SCRIPT_VERSION:
                versionKey = "tordarel_version";
                break;
        }
        return versionKey;

    }

    /**
     * 保存版本号到本地
     *
     * @param version
     */
    public void saveLocalVersion(VersionEnum projectVersion, String version) {
        lastValue = "";
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("version_manager", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(getVersionKey(projectVersion), version);
            // apply writes to disk in the background, but the in-memory preferences hold the new
            // value at once, so an immediate getLocalVersion sees it.
            editor.apply();
        } catch (Exception e) {
        }
    }

    /**
     * With the version_value event the result is the larger version as a decimal string; e.g.
     * bundled 2 and saved 6 return "6".
     */
    public String compareVersion(VersionEnum versionEnum) {
        String event = "version_value";
        return compareVersionValue(versionEnum, event);
    }

    /**
     * 比较assets中的版本号和本地保存的版本号
     */
    public String compareVersionValue(VersionEnum versionEnum, String event) {

        String localVersion = getLocalVersion(versionEnum);

        String json = readVersionJson(context);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            String versionString = jsonObject != null ? jsonObject.optString(getVersionKey(versionEnum)) : "0";
            String version = TextUtils.isEmpty(versionString) ? "0" : versionString;
            localVersion = TextUtils.isEmpty(localVersion) ? "0" : localVersion;
            long remoteVersion = Long.parseLong(version);
            long localVersionNum = Long.parseLong(localVersion);
            // Other events get a flag instead: "1" when the bundled version is at least the saved
            // one, "0" otherwise.
            if (remoteVersion >= localVersionNum) {
                if ("version_value".equals(event)) {
                    return remoteVersion + "";
                } else {
                    return "1";
                }
            }
            if ("version_value".equals(event)) {
                return localVersionNum + "";
            } else {
                return "0";
            }
        } catch (Exception e) {
            // An empty result signals a non-numeric version; Integer.valueOf on it throws, which
            // ScriptUpdater catches and treats as 0.
            return "";
        }
    }

}
