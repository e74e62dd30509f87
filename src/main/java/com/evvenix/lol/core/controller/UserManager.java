/*
 * Persists the signed-in user and the bound game-role details in the private SharedPreferences
 * file "USER_TAG", and holds the current User in a static field. init rebuilds that User at
 * startup and pushes the stored bind fields into LolBindInfoManager. saveUser writes the User,
 * plus LolBindInfoManager's current values, back in a single commit. logoutUser removes those
 * entries, clears the in-memory user and logs out the AppEngine user helper. The preferences are
 * opened in a static initializer, so BaseApplication.mContext must be set before this class is
 * first used.
 */
package com.evvenix.lol.core.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evvenix.base.AppEngine;
import com.evvenix.gamebind.lol.LolBindInfoManager;
import com.evvenix.lol.core.GlobalFunction;
import com.evvenix.lol.model.User;
import com.evvenix.ui.BaseApplication;

public class UserManager {

    public static SharedPreferences sp = BaseApplication.mContext.getSharedPreferences("USER_TAG", Context.MODE_PRIVATE);

    /**
     * Null means there is no session in memory. It is set by init and saveUser(User), and cleared
     * by logoutUser.
     */
    private static User user = null;

    // 当前用户信息标示
    private static final String USER_ID = "userid";
    private static final String USER_TOKEN = "token";
    private static final String USER_NICKNAME = "nickname";
    private static final String USER_AVATAR = "avatar";
    private static final String USER_SMALL_AVATAR = "avatar";
    private static final String USER_CREATE_TIME = "create_time";
    public static final String USER_SEX = "sex";
    public static final String USER_VER = "user_ver";
    private static final String USER_QQ = "qq";
    private static final String USER_BIRTH_DAY = "birth_day";
    private static final String USER_CITY = "city";
    private static final String USER_GPS = "gps";
    private static final String USER_SIGNATURE = "signature";
    private static final String USER_PUBLISHES = "publish";
    private static final String USER_ATTENTIONS = "attentions";
    private static final String USER_FANS = "fans";
    private static final String USER_PHOTOS = "photos";
    private static final String USER_PRIVILEGE = "privilege";
    private static final String USER_NOTIFY_TYPE = "notify_type";
    private static final String USER_SMAX = "cmax";
    private static final String USER_STRANGER_SETTING = "stranger_setting";
    private static final String USER_DISTURB_SETTING = "disturb_setting";
    private static final String USER_THIRD_LOGIN = "third_login";
    private static final String USER_EMAIL = "email";
    private static final String USER_EMOJI = "emoji";

    private static final String USER_PHONE = "phone";
    private static final String USER_BADGE = "badge";
    private static final String USER_CURRENT_BADGE = "current_badge";

    public static final String BIND_TX = "BIND_tx";
    private static final String BIND_FIELD = "BIND_FIELD";
    private static final String BIND_ENABLE_VOICE = "BIND_ENABLE_VOICE";
    private static final String BIND_HERO = "BIND_HERO";
    private static final String BIND_SUMMONER_NAME_1 = "BIND_SUMMONER_NAME_1";
    private static final String BIND_SN_1 = "BIND_SN_1";
    private static final String BIND_ZDL_1 = "BIND_ZDL_1";
    private static final String BIND_TIER = "BIND_TIER";
    private static final String BIND_RANK_1 = "BIND_RANK_1";
    private static final String BIND_ICON_1 = "BIND_ICON_1";
    public static final String BIND_SINA = "BIND_SINA";

    public static final String USER_FRAMEID = "userLogoFrameId";

    public static final String TGP_UID = "TGP_UID";
    
    public static final String TGP_SUMMONERID = "SUMMONERID";

    /**
     * Restores a session only when both the id and the token are stored. If either is missing,
     * logoutUser wipes the stored entries and user stays null.
     */
    public static void init() {
        String id = sp.getString(USER_ID, null);
        String token = sp.getString(USER_TOKEN, null);

        if (id != null && token != null) {
            // An exception while reading, such as a ClassCastException when a key holds another
            // type, is only logged. user is then left partly filled instead of null, and later
            // getters may return null fields.
            try {
                user = new User();
                user.setUserId(id);
                user.setToken(token);
                user.setNickName(sp.getString(USER_NICKNAME, null));
                user.setAvatarUrl(sp.getString(USER_AVATAR, null));
                user.setAvatarSmallUrl(sp.getString(USER_AVATAR, null));
                user.setCreateTime(sp.getString(USER_CREATE_TIME, null));
                user.setSex(sp.getInt(USER_SEX, 0));
                user.setQq(sp.getString(USER_QQ, null));
                user.setBirthDay(sp.getString(USER_BIRTH_DAY, null));
                user.setCity(sp.getString(USER_CITY, null));
                user.setGps(sp.getString(USER_GPS, null));
                user.setSignature(sp.getString(USER_SIGNATURE, null));
                user.setPublishes(sp.getString(USER_PUBLISHES, null));
                user.setAttentions(sp.getString(USER_ATTENTIONS, null));
                user.setFans(sp.getString(USER_FANS, null));
                user.setPhotos(sp.getString(USER_PHOTOS, null));
                user.setPrivilege(sp.getString(USER_PRIVILEGE, null));
                user.setNotifyType(sp.getString(USER_NOTIFY_TYPE, null));
                user.setSmax(sp.getString(USER_SMAX, null));
                user.setReceiveStrangerMsg(sp.getString(USER_STRANGER_SETTING, null));
                user.setNotifyType(sp.getString(USER_DISTURB_SETTING, null));
                user.setThirdPlatformUser(sp.getString(USER_THIRD_LOGIN, null));
                user.setEmail(sp.getString(USER_EMAIL, null));
                user.setEmoji(sp.getString(USER_EMOJI, null));
                user.setPhone(sp.getString(USER_PHONE, null));
                user.setBadge(sp.getString(USER_BADGE, null));
                user.setUser_ver(sp.getString(USER_VER, null));
                user.setCurrent_badge(sp.getString(USER_CURRENT_BADGE, null));
                user.setUserLogoFrameId(sp.getString(USER_FRAMEID, null));

                // Bind details go back into LolBindInfoManager so access checks see the summoner
                // right after startup. Voice defaults to "0" when absent.
                LolBindInfoManager.setSummoner(sp.getString(BIND_SUMMONER_NAME_1, null));
                LolBindInfoManager.setField(sp.getString(BIND_FIELD, null));
                LolBindInfoManager.setEnableVoice(sp.getString(BIND_ENABLE_VOICE, "0"));
                LolBindInfoManager.setArea(sp.getString(BIND_SN_1, null));
                LolBindInfoManager.setZdl(sp.getString(BIND_ZDL_1, null));
                LolBindInfoManager.setTier(sp.getString(BIND_TIER, null));
                LolBindInfoManager.setRank(sp.getString(BIND_RANK_1, null));
                LolBindInfoManager.setIcon(sp.getString(BIND_ICON_1, null));

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            logoutUser();
        }
    }

    public static User getUser() {
        return user;
    }

    /**
     * An empty token is filled from the user currently held, read before the field is replaced.
     * For example, a profile refresh that carries no token keeps the existing session token. A
     * null argument clears the in-memory user, but saveUser() then writes nothing, so the stored
     * values remain.
     */
    public static void saveUser(User user) {
        if (user != null) {
            if (TextUtils.isEmpty(user.getToken())) {
                user.setToken(UserManager.getToken());
            }
        }
        UserManager.user = user;
        saveUser();
    }

    /**
     * Does nothing without a user, so it cannot store bind info on its own. Per
     * SharedPreferences.Editor, a null field value passed to putString removes that key.
     */
    public static void saveUser() {
        if (user != null) {
            SharedPreferences.Editor editor = sp.edit();// 保存SharedPreferences
            editor.putString(USER_ID, user.getUserId());
            editor.putString(USER_TOKEN, user.getToken());
            editor.putString(USER_NICKNAME, user.getNickName());
            editor.putString(USER_AVATAR, user.getAvatarUrl());
            editor.putString(USER_SMALL_AVATAR, user.getAvatarSmallUrl());
            editor.putString(USER_CREATE_TIME, user.getCreateTime());
            editor.putInt(USER_SEX, user.getSex());
            editor.putString(USER_QQ, user.getQq());
            editor.putString(USER_BIRTH_DAY, user.getBirthDay());
            editor.putString(USER_CITY, user.getCity());
            editor.putString(USER_GPS, user.getGps());
            editor.putString(USER_SIGNATURE, user.getSignature());
            editor.putString(USER_PUBLISHES, user.getPublishes());
            editor.putString(USER_ATTENTIONS, user.getAttentions());
            editor.putString(USER_FANS, user.getFans());
            editor.putString(USER_PHOTOS, user.getPhotos());
            editor.putString(USER_PRIVILEGE, user.getPrivilege());
            editor.putString(USER_NOTIFY_TYPE, user.getNotifyType());
            editor.putString(USER_SMAX, user.getSmax());
            editor.putString(USER_STRANGER_SETTING, user.getReceiveStrangerMsg());
            editor.putString(USER_DISTURB_SETTING, user.getNotifyType());
            editor.putString(USER_THIRD_LOGIN, user.getThirdPlatformUser());
            editor.putString(USER_EMAIL, user.getEmail());
            editor.putString(USER_EMOJI, user.getEmoji());
            editor.putString(USER_PHONE, user.getPhone());
            editor.putString(USER_BADGE, user.getBadge());
            editor.putString(USER_CURRENT_BADGE, user.getCurrent_badge());
            editor.putString(USER_VER, user.getUser_ver());
            editor.putString(USER_FRAMEID, user.getUserLogoFrameId());

            // Bind values come from LolBindInfoManager's current state, not from the User, so bind
            // changes must reach LolBindInfoManager before this save.
            editor.putString(BIND_FIELD, LolBindInfoManager.getField());
            editor.putString(BIND_ENABLE_VOICE, LolBindInfoManager.getEnableVoice());
            editor.putString(BIND_SN_1, LolBindInfoManager.getArea());
            editor.putString(BIND_SUMMONER_NAME_1, LolBindInfoManager.getSummoner());
            editor.putString(BIND_ZDL_1, LolBindInfoManager.getZdl());
            editor.putString(BIND_TIER, LolBindInfoManager.getTier());
            editor.putString(BIND_RANK_1, LolBindInfoManager.getRank());
            editor.putString(BIND_ICON_1, LolBindInfoManager.getIcon());
            editor.putString(TGP_UID, LolBindInfoManager.getTgpUid());
            (editor.putString(TGP_SUMMONERID, LolBindInfoManager.getArea())).commit();
        }
    }

    /**
     * All removals go out in one commit. Entries not named here, including any written through
     * setExtraInfo, stay in the file after logout.
     */
    public static void logoutUser() {
        SharedPreferences.Editor edit = sp.edit().remove(USER_ID).remove(USER_TOKEN).remove(USER_NICKNAME).remove(USER_AVATAR).remove(USER_SMALL_AVATAR).remove(USER_CREATE_TIME)
                .remove(USER_SEX).remove(USER_QQ).remove(USER_BIRTH_DAY).remove(USER_CITY).remove(USER_GPS).remove(USER_SIGNATURE).remove(USER_PUBLISHES).remove(USER_ATTENTIONS)
                .remove(USER_FANS).remove(USER_PHOTOS).remove(USER_PRIVILEGE).remove(USER_NOTIFY_TYPE).remove(USER_SMAX).remove(USER_STRANGER_SETTING)
                .remove(USER_DISTURB_SETTING).remove(USER_THIRD_LOGIN).remove(USER_EMAIL);

        (edit.remove(BIND_FIELD)).remove(BIND_ENABLE_VOICE).remove(BIND_HERO).remove(BIND_SN_1).remove(BIND_SUMMONER_NAME_1).remove(BIND_ZDL_1).remove(BIND_TIER).remove(BIND_RANK_1)
                .remove(BIND_ICON_1).remove(USER_EMOJI).remove(USER_PHONE).remove(USER_BADGE).remove(USER_CURRENT_BADGE).remove(USER_VER).remove(TGP_UID).commit();

        // Stored data is cleared first, then tips are reset and the in-memory user dropped. The
        // helper logout runs only when a helper exists.
        GlobalFunction.initNewTips();
        user = null;
        if (AppEngine.getInstance().getUserInfoHelper() != null) {
            AppEngine.getInstance().getUserInfoHelper().logout();
        }
    }

    /**
     * Has a side effect: a held user missing its id or token triggers logoutUser, which wipes the
     * stored session. A null user just returns false without clearing anything.
     */
    public static boolean isLogin() {
        boolean isLog = false;

        if (user != null) {
            if (user.getUserId() != null && user.getToken() != null) {
                isLog = true;
            } else {
                logoutUser();
            }
        }

        return isLog;
    }

    public static String getUserId() {
        return user != null ? user.getUserId() : null;
    }

    public static String getToken() {
        return user != null ? user.getToken() : null;
    }

    public static String getExtraInfo(String key) {
        return sp.getString(key, null);
    }

    /**
     * A stored empty string counts as missing. For example, a key holding "" with default "x"
     * returns "x" here, while getExtraInfo(key) returns "".
     */
    public static String getExtraInfo(String key, String defValue) {
        String value = sp.getString(key, null);

        if (value == null || "".equals(value)) {
            return defValue;
        }

        return value;
    }

    /**
     * Writes into the same file as the session fields, so a key equal to one of the constants
     * above overwrites that field. Returns the result of the synchronous commit.
     */
    public static boolean setExtraInfo(String key, String info) {
        return sp.edit().putString(key, info).commit();
    }

    /**
     * Returns the commit result. Removing a session key this way also affects what init restores
     * next time.
     */
    public static boolean deleteExtraInfo(String key) {
        return sp.edit().remove(key).commit();
    }
}
