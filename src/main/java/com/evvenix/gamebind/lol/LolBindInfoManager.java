/*
 * Keeps the bound summoner's details as strings in a preferences file named lol_bind. Each setter
 * writes one key through PreferenceStore and each getter reads one back. A summoner counts as
 * bound while the summoner key is non-empty, and clearBindInfo wipes the whole file at once.
 * getUserLolInfo reads summoner, area, tier, zdl and icon_url, while saveUserLolInfo writes only
 * summoner, zdl, tier and icon_url.
 */
package com.evvenix.gamebind.lol;

import android.content.Context;
import android.text.TextUtils;

import app.device.PreferenceStore;

import com.evvenix.lol.model.UserLolInfo;
import com.pelrodex.base.BaseApplication;

/**
 * The summoner bound to the user's account, kept in preferences.
 */
public class LolBindInfoManager {

    /**
     * The preferences file name. clearBindInfo must use the same name to reach these keys.
     */
    private static final String NAME = "lol_bind";

    private static String get(String key) {
        return PreferenceStore.getString(NAME, key);
    }

    private static void set(String key, String value) {
        PreferenceStore.putString(NAME, key, value);
    }

    public static boolean isBind() {
        // TextUtils.isEmpty treats null and "" alike, so a cleared or never-set summoner reads as
        // unbound.
        return !TextUtils.isEmpty(getSummoner());
    }

    public static String getSummoner() {
        return get("summoner");
    }

    public static void setSummoner(String summoner) {
        set("summoner", summoner);
    }

    public static String getArea() {
        return get("area");
    }

    public static void setArea(String area) {
        set("area", area);
    }

    public static String getField() {
        return get("field");
    }

    public static String getTgpUid() {
        return get("tgp_uid");
    }

    public static void setTgpUid(String uid) {
        set("tgp_uid", uid);
    }

    public static void setZdl(String zdl) {
        set("zdl", zdl);
    }

    public static void setScore(String score) {
        set("score", score);
    }

    /**
     * Opens the lol_bind SharedPreferences directly and clears every key in one synchronous
     * commit, including keys no getter reads, such as win_point, queue and level.
     */
    public static void clearBindInfo() {
        BaseApplication.appContext.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * Builds a fresh object on each call. Any key never stored comes back as whatever
     * PreferenceStore returns for a missing key.
     */
    public static UserLolInfo getUserLolInfo() {
        UserLolInfo info = new UserLolInfo();
        info.setSummoner(getSummoner());
        info.setArea(getArea());
        info.setTier(get("tier"));
        info.setZdl(get("zdl"));
        info.setIcon(get("icon_url"));
        return info;
    }

    /**
     * win_point, queue and level are only written; no method here reads them back.
     */
    public static void setWinPoint(String winPoint) {
        set("win_point", winPoint);
    }

    public static void setTier(String tier) {
        set("tier", tier);
    }

    public static void setQueue(String queue) {
        set("queue", queue);
    }

    public static void setLevel(String level) {
        set("level", level);
    }

    public static void setIconUrl(String iconUrl) {
        set("icon_url", iconUrl);
    }

    /**
     * Area is not written here, so the area that getUserLolInfo returns comes only from setArea.
     */
    public static void saveUserLolInfo(UserLolInfo info) {
        setSummoner(info.getSummoner());
        setZdl(info.getZdl());
        setTier(info.getTier());
        setIconUrl(info.getIcon());
    }
}
