/*
 * Declares the game player's public entry point: integer load-state codes (positive values for
 * loading steps, negative ones for failures), asynchronous do* operations that report through a
 * ValueCallback<String>, and the result classes those operations work with. Each result class
 * except UserInfoData implements Jsonifyable and pairs a constructor that reads a JSONObject with
 * composeJSON, which writes one. Absent keys are filled by org.json's opt* defaults, and "result"
 * usually falls back to -2. The classes hold only public mutable fields and share no state, so
 * callers may read or overwrite any field before serializing.
 */
package com.tencent.mtt.game.export;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 游戏播放器对外暴露的总入口
 *
 *
 */
public interface IGamePlayerService {


    /**
     * 准备状态，loading界面显示出来前的状态
     */
    int LOAD_PREPARE = 1;

    /**
     * 开始下载插件的状态
     */
    int DOWNLOAD_PLUGIN_START = 2;

    /**
     * 游戏引擎下载中
     *
     */
    int DOWNLOADING_PLUGIN = 3;

    /**
     * 正在加载插件的状态
     *
     */
    int LOADING_PLUGIN = 4;

    /**
     * 已加载完成游戏引擎
     *
     */
    int LOADED_GAME_ENGINE = 5;

    /**
     * 开始加载游戏资源包
     *
     */
    int LOAD_STARTED_GAME_RESOURCES = 6;

    /**
     * 游戏资源加载中
     *
     */
    int LOADING_GAME_RESOURCES = 7;

    /**
     * 游戏资源已加载完成
     *
     */
    int LOADED_GAME_RESOURCES = 8;

    /**
     * 加载游戏引擎失败
     *
     */
    int LOAD_FAILED_ERROR_LOADING_GAME_ENGINE = -1;

    /**
     * 加载失败-磁盘空间不足
     *
     */
    int LOAD_FAILED_ERROR_NOT_ENOUGH_SPACE = -2;

    /**
     * 打开游戏流程失败 Abort
     */
    int LOAD_FAILED_ABORTED = -3;

    /**
     * 登录结果
     */
    class LoginResult implements Jsonifyable {
        /**
         * 登录结果码，从JSON解析时缺省为-2
         */
        public int result = 0;

        /**
         * 返回的错误描述信息
         */
        public String msg = "";

        /**
         * 用户Id，对应JSON中的qbopenid
         */
        public String userId = "";

        /**
         * 昵称
         */
        public String nick = "";

        /**
         * 头像URL
         */
        public String avatarUrl = null;
        /**
         * 登录票据，对应JSON中的qbopenkey
         */
        public String token = "";

        /**
         * 有效期
         */
        public long expire = 0;


        /**
         * Refresh credential; null when built without a value, but the JSON constructor turns a
         * missing "refreshToken" key into an empty string because optString returns "" for absent
         * keys.
         */
        public String refreshToken = null;

        /**
         * 额外的扩展字段
         */
        public JSONObject ext = null;

        /**
         * 返回的签名信息
         */
        public String rspsig = "";

        /**
         * Convenience form for callers with no extension data; it delegates with ext set to null,
         * so composeJSON leaves out the "ext" key.
         */
        public LoginResult(int result, String msg, String openId, String nick, String avatarUrl,
                           String token, long expire, String refreshToken, String sig) {
            this(result, msg, openId, nick, avatarUrl, token, expire, refreshToken, null, sig);
        }

        /**
         * The openId argument is stored in userId, and composeJSON writes it back out under
         * "qbopenid", so the external name and the field name differ.
         */
        public LoginResult(int result, String msg, String openId, String nick, String avatarUrl,
                           String token, long expire, String refreshToken, JSONObject ext, String sig) {
            this.result = result;
            this.msg = msg;
            this.userId = openId;
            this.nick = nick;
            this.avatarUrl = avatarUrl;
            this.token = token;
            this.expire = expire;
            this.refreshToken = refreshToken;
            this.ext = ext;
            this.rspsig = sig;
        }

        /**
         * Rebuilds a result from the keys composeJSON writes; a missing "result" becomes -2,
         * missing strings become "" (so avatarUrl and refreshToken end up "" rather than null),
         * and a missing expire becomes 0. The ext field is not read here and stays null.
         */
        public LoginResult(JSONObject json) {
            result = json.optInt("result", -2);
            msg = json.optString("msg");
            userId = json.optString("qbopenid");
            nick = json.optString("nickName");
            avatarUrl = json.optString("avatarUrl");
            token = json.optString("qbopenkey");
            expire = json.optLong("expire");
            refreshToken = json.optString("refreshToken");
            rspsig = json.optString("rspsig");
        }

        /**
         * Maps the fields to the key names used by the JSON constructor (userId to qbopenid, token
         * to qbopenkey, nick to nickName). With Android's org.json, putting a null value removes
         * the key, so a null avatarUrl or refreshToken simply does not appear in the output.
         */
        public JSONObject composeJSON() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("result", result);
            json.put("msg", msg);
            json.put("qbopenid", userId);
            json.put("nickName", nick);
            json.put("avatarUrl", avatarUrl);
            json.put("qbopenkey", token);
            json.put("expire", expire);
            json.put("refreshToken", refreshToken);
            if (ext != null) {
                // Extension data goes in as its string form, not as a nested object, and only when
                // ext is set.
                json.put("ext", ext.toString());
            }
            json.put("rspsig", rspsig);
            return json;
        }
    }

    /**
     * 分享结果
     */
    class ShareResult implements Jsonifyable {
        /**
         * 分享结果码，从JSON解析时缺省为-2
         */
        public int result = 0;
        /**
         * 分享使用的应用
         */
        public int app = -100;

        /**
         * 额外的扩展字段
         */
        public JSONObject ext = null;

        /**
         * Two-argument form for results that carry no extension data; ext stays null, and
         * composeJSON then omits it.
         */
        public ShareResult(int result, int app) {
            this(result, app, null);
        }

        public ShareResult(int result, int app, JSONObject ext) {
            this.result = result;
            this.app = app;
            this.ext = ext;
        }

        /**
         * The field default of -100 for app does not survive here, because optInt returns 0 when
         * "app" is missing; a missing "result" becomes -2, and ext is not read.
         */
        public ShareResult(JSONObject json) {
            result = json.optInt("result", -2);
            app = json.optInt("app");
        }

        /**
         * Writes only result and app, plus ext as a string when it is non-null.
         */
        public JSONObject composeJSON() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("result", result);
            json.put("app", app);
            if (ext != null) {
                json.put("ext", ext.toString());
            }
            return json;
        }
    }


    /**
     * 刷新凭证 返回结果
     */
    class RefreshTokenResult implements Jsonifyable {
        /**
         * 刷新结果码
         */
        public int result = 0;
        /**
         * 返回的描述信息
         */
        public String msg = "ok";
        /**
         * 刷新后的票据
         */
        public String qbopenkey = null;
        /**
         * 有效期
         */
        public long expire = 0;
        /**
         * 额外的扩展字段
         */
        public JSONObject ext = null;
        /**
         * 返回的签名信息
         */
        public String rspsig = "";

        /**
         * Delegates with ext null, so composeJSON leaves out the "ext" key.
         */
        public RefreshTokenResult(int result, String msg, String key, long expire, String sig) {
            this(result, msg, key, expire, null, sig);
        }

        public RefreshTokenResult(int result, String msg, String key, long expire, JSONObject ext, String sig) {
            this.result = result;
            this.msg = msg;
            this.qbopenkey = key;
            this.expire = expire;
            this.ext = ext;
            this.rspsig = sig;
        }

        /**
         * Reads the same keys composeJSON emits; a missing "result" becomes -2, missing strings
         * become "", and ext is taken only when "ext" holds a JSON object.
         */
        public RefreshTokenResult(JSONObject json) {
            result = json.optInt("result", -2);
            msg = json.optString("msg");
            qbopenkey = json.optString("qbopenkey");
            expire = json.optInt("expire");
            ext = json.optJSONObject("ext");
            rspsig = json.optString("rspsig");
        }

        /**
         * Writes result under both "stResult" and "result", and expire under both "expire" and
         * "expireIn", so readers that expect either name find a value. For example, result 0 with
         * expire 7200 gives stResult 0, result 0, expire 7200 and expireIn 7200.
         */
        public JSONObject composeJSON() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("stResult", result);
            json.put("result", result);
            json.put("msg", msg);
            json.put("qbopenkey", qbopenkey);
            json.put("expire", expire);
            json.put("expireIn", expire);
            if (ext != null) {
                // Unlike the other result classes, ext is nested here as a JSON object rather than
                // as its string form.
                json.put("ext", ext);
            }
            json.put("rspsig", rspsig);
            return json;
        }
    }

    /**
     * 获取好友Id列表结果
     */
    class GetFriendIdsResult implements Jsonifyable {
        /**
         * 结果码，从JSON解析时缺省为-2
         */
        public int result = 0;
        /**
         * 返回错误时对应的错误信息
         */
        public String msg = "";
        /**
         * 好友Id列表
         */
        public List<String> friendIds;
        /**
         * 额外的扩展字段
         */
        public JSONObject ext = null;

        /**
         * Delegates with ext null; the ids list is stored as given, and null is allowed because
         * composeJSON checks for it.
         */
        public GetFriendIdsResult(int result, String msg, List<String> ids) {
            this(result, msg, ids, null);
        }

        public GetFriendIdsResult(int result, String msg, List<String> ids, JSONObject ext) {
            this.result = result;
            this.msg = msg;
            this.friendIds = ids;
            this.ext = ext;
        }

        /**
         * Missing "result" becomes -2; friendIds is created lazily, so it stays null when
         * "friends" is absent, empty, or has no usable entries.
         */
        public GetFriendIdsResult(JSONObject json) {
            result = json.optInt("result", -2);
            msg = json.optString("msg");
            ext = json.optJSONObject("ext");

            JSONArray array = json.optJSONArray("friends");
            // The null check sits in the loop condition, so a missing or non-array "friends" value
            // skips the loop entirely.
            for (int i = 0; array != null && i < array.length(); i++) {
                String str = "";
                try {
                    str = array.getString(i);
                } catch (JSONException e) {
                    // An entry that getString cannot convert leaves str as "", and the emptiness
                    // check below then drops it.
                    e.printStackTrace();
                }
                // Empty entries are skipped; for example, ["a","","b"] yields the list [a, b].
                if (!TextUtils.isEmpty(str)) {
                    if (friendIds == null) {
                        friendIds = new ArrayList<String>();
                    }
                    friendIds.add(str);
                }
            }
        }

        /**
         * Always writes a "friends" array, empty when friendIds is null, so a null list and an
         * empty list serialize identically.
         */
        public JSONObject composeJSON() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("result", result);
            json.put("msg", msg);
            JSONArray array = new JSONArray(); // under <friends> tag
            if (friendIds != null) {
                for (String str : friendIds) {
                    array.put(str);
                }
            }
            json.put("friends", array);
            if (ext != null) {
                json.put("ext", ext.toString());
            }
            return json;
        }

    }

    /**
     * 登出结果
     */
    class LogoutResult implements Jsonifyable {
        /**
         * 登出结果码，从JSON解析时缺省为-2
         */
        public int result = 0;

        /**
         * 返回的描述信息
         */
        public String msg = "";

        /**
         * Plain value holder; unlike the other results it has no ext field and no extension data.
         */
        public LogoutResult(int result, String msg) {
            this.result = result;
            this.msg = msg;
        }

        /**
         * A missing "result" becomes -2 and a missing "msg" becomes "".
         */
        public LogoutResult(JSONObject json) {
            result = json.optInt("result", -2);
            msg = json.optString("msg");
        }

        public JSONObject composeJSON() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("result", result);
            json.put("msg", msg);
            return json;
        }
    }


    /**
     * 支付结果
     */
    class PayResult implements Jsonifyable {
        /**
         * 支付结果码
         */
        public int result = -2;
        /**
         * 返回的描述信息
         */
        public String msg = "";

        /**
         * 实际支付数量，对应JSON中的realSaveNum
         */
        public int amountPaid = 0;

        /**
         * 额外的扩展字段
         */
        public JSONObject ext = null;

        /**
         * Delegates with ext null, so composeJSON leaves out "ext".
         */
        public PayResult(int result, String msg, int amountPaid) {
            this(result, msg, amountPaid, null);
        }

        public PayResult(int result, String msg, int amountPaid, JSONObject ext) {
            this.result = result;
            this.msg = msg;
            this.amountPaid = amountPaid;
            this.ext = ext;
        }

        /**
         * amountPaid comes from "realSaveNum" and defaults to 0 when that key is absent; a missing
         * "result" becomes -2.
         */
        public PayResult(JSONObject json) {
            result = json.optInt("result", -2);
            msg = json.optString("msg");
            amountPaid = json.optInt("realSaveNum");
            ext = json.optJSONObject("ext");
        }

        /**
         * Writes amountPaid back under "realSaveNum", matching the key the JSON constructor reads;
         * ext is written as a string only when it is set.
         */
        public JSONObject composeJSON() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("result", result);
            json.put("msg", msg);
            json.put("realSaveNum", amountPaid);
            if (ext != null) {
                json.put("ext", ext.toString());
            }
            return json;
        }
    }

    /**
     * 创建快捷方式接口结果
     */
    class CreateShortCutResult implements Jsonifyable {
        /**
         * 创建结果码
         */
        public int result = -2;

        /**
         * 错误信息
         */
        public String msg = "";

        public CreateShortCutResult(int result, String msg) {
            this.result = result;
            this.msg = msg;
        }

        /**
         * A missing "result" becomes -2, the same value as the field default.
         */
        public CreateShortCutResult(JSONObject json) {
            result = json.optInt("result", -2);
            msg = json.optString("msg");
        }

        public JSONObject composeJSON() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("result", result);
            json.put("msg", msg);
            return json;
        }
    }

    /**
     * 获取可用登录类型接口结果
     */
    class AvailableLoginTypeResult implements Jsonifyable {
        /**
         * The field starts at -2, but the JSON constructor falls back to -1 when "result" is
         * missing.
         */
        public int result = -2;

        public String msg = "";

        /**
         * Starts as an empty list, but the three-argument constructor may replace it with null,
         * which composeJSON tolerates.
         */
        public List<LoginType> loginTypes = new ArrayList<LoginType>();

        /**
         * The given list is stored as passed in, not copied.
         */
        public AvailableLoginTypeResult(int result, String msg, List<LoginType> loginTypes) {
            this.result = result;
            this.msg = msg;
            this.loginTypes = loginTypes;
        }

        public AvailableLoginTypeResult(JSONObject json) {
            // Here a missing "result" becomes -1, not the -2 used by most other result classes.
            result = json.optInt("result", -1);
            msg = json.optString("msg");
            loginTypes = new ArrayList<LoginType>();
            JSONArray array = json.optJSONArray("loginTypes");
            // Array entries that are not JSON objects give null from optJSONObject and are
            // skipped, so only object entries become LoginType instances.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject jsObj = array.optJSONObject(i);
                if (jsObj != null) {
                    loginTypes.add(new LoginType(jsObj));
                }
            }
        }

        /**
         * Always writes a "loginTypes" array, empty when the list is null or empty, and each entry
         * is built by LoginType.composeJSON.
         */
        public JSONObject composeJSON() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("result", result);
            json.put("msg", msg);
            JSONArray array = new JSONArray();
            if (loginTypes != null) {
                for (LoginType type : loginTypes) {
                    array.put(type.composeJSON());
                }
            }
            json.put("loginTypes", array);
            return json;
        }
    }

    /**
     * 某个登录类型的各项参数
     */
    class LoginType implements Jsonifyable {
        /**
         * Login type identifier, written under "loginType"; the JSON constructor sets it to ""
         * when the key is missing.
         */
        public String loginType = null;
        /**
         * 登录类型昵称
         * 为空时不输出accInfo
         */
        public String nickName = null;

        /**
         * 登录类型的头像url
         */
        public String avatarUrl = null;

        /**
         * Uses empty strings for both account fields, so composeJSON for this instance writes only
         * the "loginType" key.
         */
        public LoginType(String loginType) {
            this.loginType = loginType;
            this.nickName = "";
            this.avatarUrl = "";
        }

        public LoginType(String loginType, String nickName, String avatarUrl) {
            this.loginType = loginType;
            this.nickName = nickName;
            this.avatarUrl = avatarUrl;
        }

        /**
         * Account details are read from a nested "accInfo" object; when that object is missing,
         * both fields become "" instead of null.
         */
        public LoginType(JSONObject json) {
            loginType = json.optString("loginType");
            JSONObject accInfoJson = json.optJSONObject("accInfo");
            if (accInfoJson != null) {
                nickName = accInfoJson.optString("nickName");
                avatarUrl = accInfoJson.optString("avatarUrl");
            } else {
                nickName = "";
                avatarUrl = "";
            }
        }

        /**
         * An "accInfo" object is written only when nickName is non-empty, and inside it avatarUrl
         * is turned from null or empty into "". For example, nickName "a" with a null avatarUrl
         * gives accInfo {"nickName":"a","avatarUrl":""}, while an empty nickName drops accInfo
         * entirely.
         */
        public JSONObject composeJSON() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("loginType", loginType);
            if (!TextUtils.isEmpty(nickName)) {
                JSONObject accInfo = new JSONObject();
                accInfo.put("nickName", nickName);
                accInfo.put("avatarUrl", !TextUtils.isEmpty(avatarUrl) ? avatarUrl : "");
                json.put("accInfo", accInfo);
            }
            return json;
        }
    }
    
    /**
     * Profile fields that UserInfoResult carries; isVip uses -1 for "not set", and fillJSON skips
     * that value.
     */
    class UserInfoData {
        public String nickName = null;
        public String avatarUrl = null;
        public String sex = null;
        public String city = null;
        public String province = null;
        public String country = null;
        public String language = null;
        public int isVip = -1;

        public UserInfoData() {
        }

        /**
         * Reads from a flat object, not a nested one, so missing strings become "" and a missing
         * "isVip" stays -1.
         */
        public UserInfoData(JSONObject json) {
            nickName = json.optString("nickName");
            avatarUrl = json.optString("avatarUrl");
            sex = json.optString("sex");
            city = json.optString("city");
            language = json.optString("language");
            isVip = json.optInt("isVip", -1);
            province = json.optString("province");
            country = json.optString("country");
        }

        /**
         * Merges into the caller's object rather than building a new one, leaving out empty
         * strings and negative isVip. For example, isVip 0 is written while -1 is left out, and a
         * null or "" city adds no "city" key.
         */
        public void fillJSON(JSONObject json) throws JSONException {
            if (!TextUtils.isEmpty(nickName)) {
                json.put("nickName", nickName);
            }
            if (!TextUtils.isEmpty(avatarUrl)) {
                json.put("avatarUrl", avatarUrl);
            }
            if (!TextUtils.isEmpty(sex)) {
                json.put("sex", sex);
            }
            if (!TextUtils.isEmpty(city)) {
                json.put("city", city);
            }
            if (!TextUtils.isEmpty(language)) {
                json.put("language", language);
            }
            if (isVip >= 0) {
                json.put("isVip", isVip);
            }
            if (!TextUtils.isEmpty(province)) {
                json.put("province", province);
            }
            if (!TextUtils.isEmpty(country)) {
                json.put("country", country);
            }
        }
    }

    class UserInfoResult implements Jsonifyable {
        /**
         * Defaults to -1, and the JSON constructor also falls back to -1 when "result" is missing.
         */
        public int result = -1;

        public String msg = "";

        public UserInfoData info;

        public UserInfoResult(int result, String msg, UserInfoData userInfo) {
            this.result = result;
            this.msg = msg;
            this.info = userInfo;
        }

        /**
         * info is always non-null after this constructor and is read from the same top-level
         * object as result and msg, matching the flat layout that fillJSON produces.
         */
        public UserInfoResult(JSONObject json) {
            result = json.optInt("result", -1);
            msg = json.optString("msg");
            info = new UserInfoData(json);
        }

        @Override
        public JSONObject composeJSON() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("result", result);
            json.put("msg", msg);
            // Profile keys are added next to result and msg at the same level, not under a
            // sub-object, so a null info yields only result and msg.
            if (info != null) {
                info.fillJSON(json);
            }
            return json;
        }
    }

    /**
     * 支持登录
     * @param appId             游戏Id
     * @param scope             授权范围
     * @param state             状态码
     * @param extraData         额外数据
     * @param cb
     * @param hashcode
     */
    void doLogin(String appId, String scope, String state, String extraData, ValueCallback<String> cb, String hashcode);


    /**
     * 获取可用登录类型
     * @param appId             游戏Id
     * @param cb
     * @param hashcode
     */
    void doGetAvailableLoginType(String appId, ValueCallback<String> cb, String hashcode);
    
    /**
     * 支持获取用户基本信息
     * @param appId             游戏Id
     * @param openId            游戏账号Id
     * @param openKey
     * @param cb
     * @param hashcode
     */
    void doGetUserInfo(String appId, String openId, String openKey, ValueCallback<String> cb, String hashcode);


    /**
     * 支持游戏账号登出
     * @param appId
     * @param openId
     * @param openKey
     * @param cb
     * @param hashCode
     */
    void doLogout(String appId, String openId, String openKey, ValueCallback<String> cb, String hashCode);

    /**
     * 分享
     *
     * @param appId         游戏Id
     * @param title         标题
     * @param summary       概述
     * @param url
     * @param imgUrl        分享的图片URL
     * @param extraInfoForSS
     * @param app           分享使用的应用
     * @param cb
     * @param hashcode
     */
    void doShare(String appId, String title, String summary, String url, String imgUrl, String extraInfoForSS, int app, ValueCallback<String> cb, String hashcode);

    /**
     * 获取好友Id列表
     *
     * @param appId   游戏Id
     * @param openId
     * @param openKey
     * @param extraInfoForSS
     * @param cb
     * @param hashcode
     */
    void doGetFriendIds(String appId, String openId, String openKey, String extraInfoForSS, ValueCallback<String> cb, String hashcode);


    /**
     * 支持充值或购买
     * @param appId            游戏Id
     * @param openId           游戏账号Id
     * @param openKey
     * @param orderInfo
     * @param thirdPartyType
     * @param gameTag
     * @param gameAmount
     * @param timeStamp
     * @param extraInfoForSS
     * @param cb
     * @param hashcode
     */
    void doPay(String appId, String openId, String openKey, String orderInfo, String thirdPartyType, String gameTag, int gameAmount, long timeStamp, String extraInfoForSS, ValueCallback<String> cb, String hashcode);


    /**
     * 支持刷新Token
     *
     * @param appId            游戏Id
     * @param openId
     * @param openKey
     * @param cb
     * @param hashCode
     */
    void doRefreshToken(String appId, String openId, String openKey, ValueCallback<String> cb, String hashCode);

    /**
     * 支持创建Shortcut
     *
     * @param imgUrl            图片
     * @param iconBitmap        图标
     * @param cb
     * @param hashCode
     */
    void doCreateShortCut(String imgUrl, Bitmap iconBitmap, ValueCallback<String> cb, String hashCode);

    /**
     * Serialization contract shared by every result class here except UserInfoData;
     * implementations build a new JSONObject on each call.
     */
    interface Jsonifyable {
        JSONObject composeJSON() throws JSONException;
    }
}
