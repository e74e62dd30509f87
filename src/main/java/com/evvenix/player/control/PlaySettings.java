/*
 * Static getters and setters over two SharedPreferences files reached through
 * BaseApplication.appContext. FILENAME holds lasting settings: the guide flag, quality, network
 * use, hardware decoding and its tip, and per-URL ints. FILENAME_TMP holds per-URL transient
 * entries of the form videoId#value. Per-URL keys are the md5 of the URL, so the URL itself is not
 * the key. Every write uses commit, which saves synchronously.
 */
package com.evvenix.player.control;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelrodex.base.BaseApplication;
import com.pelrodex.base.util.StringUtils;

public class PlaySettings {
    //此文件保存用户播放的暂态数据
    public static final String FILENAME_TMP = "PLAY_SETTING_TMP";
    public static final String FILENAME = "PLAY_SETTING";

    public static final String KEY_VIDEO_GUIDE = "KEY_VIDEO_GUIDE";//视频引导是否展示过
    public static final String KEY_QUALITY = "KEY_QUALITY";
    public static final String KEY_USE_NETWORK = "KEY_USE_NETWORK";
    public static final String KEY_HARDWARE = "KEY_HARDWARE";
    public static final String KEY_HARDWARE_TIP = "KEY_HARDWARE_TIP";//是否提醒过硬解

    public static boolean getVideoGuide() {
        SharedPreferences settings = BaseApplication.appContext.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        boolean value = settings.getBoolean(KEY_VIDEO_GUIDE, false);
        return value;

    }

    public static void setVideoGuide(boolean value) {
        SharedPreferences settings = BaseApplication.appContext.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(KEY_VIDEO_GUIDE, value);
        editor.commit();
    }

    /**
     * A null or empty URL is skipped, and a later save for the same URL overwrites the entry.
     * Example: videoId "v1" and value "hd" store "v1#hd".
     */
    public static void saveTmpSetting(String url, String value, String videoId) {
        if (TextUtils.isEmpty(url))
            return;

        SharedPreferences settings = BaseApplication.appContext.getSharedPreferences(FILENAME_TMP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        String key = StringUtils.md5(url);
        editor.putString(key, videoId + "#" + value);
        editor.commit();
    }

    /**
     * The result depends on what is stored. With no URL or no entry, the argument is returned. If
     * the entry does not split into exactly two parts, the raw entry is returned; split drops
     * trailing empties, so "v1#" gives "v1#". If the first part equals the argument, the argument
     * is returned. Otherwise the stored first part is returned: "v1#hd" with argument "v2" returns
     * "v1".
     */
    public static String getTmpSetting(String url, String value) {
        if (TextUtils.isEmpty(url))
            return value;

        SharedPreferences settings = BaseApplication.appContext.getSharedPreferences(FILENAME_TMP, Context.MODE_PRIVATE);
        String key = StringUtils.md5(url);
        String v = settings.getString(key, "");
        if (TextUtils.isEmpty(v))
            return value;

        String[] splite = v.split("#");
        if (splite == null || splite.length != 2)
            return v;

        if (splite != null && splite.length == 2 && value.equals(splite[0]))
            return value;

        return v = splite[0];
    }

    /**
     * Returns the stored second part only when its first part equals key. With "v1#hd", key "v1"
     * gives "hd", while key "v2" returns the default value.
     */
    public static String getTmpSettingByKey(String url, String value, String key) {
        if (TextUtils.isEmpty(url))
            return value;

        SharedPreferences settings = BaseApplication.appContext.getSharedPreferences(FILENAME_TMP, Context.MODE_PRIVATE);
        String k = StringUtils.md5(url);
        String v = settings.getString(k, "");
        if (TextUtils.isEmpty(v))
            return value;

        String[] splite = v.split("#");
        if (splite == null || splite.length != 2)
            return v;

        if (splite != null && splite.length == 2 && key.equals(splite[0]))
            return splite[1];

        return value;
    }

    /**
     * A zero value is never written, so an earlier non-zero entry for that URL stays in place.
     */
    public static void saveIntSetting(String url, int value) {
        if (value == 0)
            return;
        if (TextUtils.isEmpty(url))
            return;

        SharedPreferences settings = BaseApplication.appContext.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putInt(StringUtils.md5(url), value);
        editor.commit();

    }

    /**
     * A missing entry reads as 0, and stored negatives are raised to 0.
     */
    public static int getIntSetting(String url) {
        if (TextUtils.isEmpty(url))
            return 0;

        SharedPreferences settings = BaseApplication.appContext.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        int value = settings.getInt(StringUtils.md5(url), 0);
        if (value < 0)
            value = 0;
        return value;
    }

    /**
     * The stored code defaults to "sd", and any code other than sd, hd or shd gets the same label
     * as sd.
     */
    public static String getQualityLabel() {
        SharedPreferences settings = BaseApplication.appContext.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        String value = settings.getString(KEY_QUALITY, "sd");
        if ("sd".equals(value))
            return "标清";
        if ("hd".equals(value))
            return "高清";
        if ("shd".equals(value))
            return "超清";
        return "标清";
    }

    public static String getQuality() {
        SharedPreferences settings = BaseApplication.appContext.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        String value = settings.getString(KEY_QUALITY, "sd");
        return value;
    }

    public static String qualityToLabel(String q) {
        if ("sd".equals(q))
            return "标清";
        if ("hd".equals(q))
            return "高清";
        if ("shd".equals(q))
            return "超清";
        return "标清";
    }

    public static void setQuality(String value) {
        SharedPreferences settings = BaseApplication.appContext.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(KEY_QUALITY, value);
        editor.commit();
    }

    /**
     * Both branches return the stored flag, which is false when nothing is stored. The argument
     * never changes the result.
     */
    public static boolean getUseNetwork(boolean value) {
        SharedPreferences settings = BaseApplication.appContext.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        boolean v = settings.getBoolean(KEY_USE_NETWORK, false);
        if (v != value)//如果默认值和存储值不同，使用存储值
            return v;
        return value;
    }

    public static void setUseNetwork(boolean value) {
        SharedPreferences settings = BaseApplication.appContext.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(KEY_USE_NETWORK, value);
        editor.commit();
    }

    /**
     * Stored as a string, and "false" is the default when nothing is stored.
     */
    public static String getHardwareSetting() {
        SharedPreferences settings = BaseApplication.appContext.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        String value = settings.getString(KEY_HARDWARE, "false");
        return value;
    }

    public static void setHardware(String value) {
        SharedPreferences settings = BaseApplication.appContext.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(KEY_HARDWARE, value);
        editor.commit();
    }

    public static boolean getHardwareTip() {
        SharedPreferences settings = BaseApplication.appContext.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        boolean value = settings.getBoolean(KEY_HARDWARE_TIP, false);
        return value;
    }

    public static void setHardwareTip(boolean value) {
        SharedPreferences settings = BaseApplication.appContext.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(KEY_HARDWARE_TIP, value);
        editor.commit();
    }
}
