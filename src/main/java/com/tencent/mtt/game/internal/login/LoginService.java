/*
 * Static entry points for login-related requests. getAvailableLoginTypes reports which account
 * types can be used. When running inside one of two host packages, it answers at once with that
 * host's single type. Otherwise it queries cached WeChat and QQ accounts and reports after both
 * lookups finish, or are skipped because the host app id is empty. doLogin parses the raw JSON and
 * hands the login to a GameLoginController. The remaining methods answer from UserInfoManager,
 * forward to the service client or FriendManager, or clear the stored login.
 */
package com.tencent.mtt.game.internal.login;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.tencent.mtt.game.base.d.GameLogHelper;
import com.tencent.mtt.game.export.GameStartInfo;
import com.tencent.mtt.game.export.IGamePlayerService;
import com.tencent.mtt.game.export.gameservice.IGamePlayerDefaultServiceClient;
import com.tencent.mtt.game.export.utils.info.GameResultCode;
import com.tencent.mtt.game.export.utils.info.GameUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginService {
    static String TAG = "QBGameLoginUtils";

    /** Runs the given task once {@link #countDown()} has been called as often as the start value. */
    static class CompletionCounter {
        private AtomicInteger m_cnt = null;
        private Runnable m_runnable = null;

        /**
         * The task runs once the count reaches exactly zero, so it runs only once even if
         * countDown is called again; a start value of 0 means it never runs.
         */
        public CompletionCounter(int startVal, Runnable runnable) {
            this.m_cnt = new AtomicInteger(startVal);
            this.m_runnable = runnable;
        }

        public void countDown() {
            if (this.m_cnt.addAndGet(-1) == 0 && this.m_runnable != null) {
                this.m_runnable.run();
            }
        }
    }

    public static void getAvailableLoginTypes(Context context, final IGamePlayerDefaultServiceClient iGameServiceClient, String appId, ValueCallback valueCallback, String rawJson) {
        GameLogHelper.logEvent(TAG, "doGetAvailableLoginType " + String.format("appid:%s rawJson:%s", new Object[]{appId, rawJson}));
        // Single-element arrays let the anonymous account callbacks write their result into a
        // variable that must be final.
        final GameUserInfo[] wxAccount = new GameUserInfo[]{null};
        final GameUserInfo[] qqAccount = new GameUserInfo[]{null};
        // Synchronized because both account callbacks receive this list and may add to it at the
        // same time.
        final List<IGamePlayerService.LoginType> loginTypes = Collections.synchronizedList(new ArrayList());
        final Runnable runnable = new LoginTypesResultTask(loginTypes, valueCallback);
        String pkgName = context.getApplicationContext().getPackageName();
        // Package names are compared case-insensitively; a matching host answers at once with its
        // one login type, without any account lookup.
        if ("com.tencent.mobileqq".equalsIgnoreCase(pkgName)) {
            loginTypes.add(new IGamePlayerService.LoginType("qq"));
            runnable.run();
            return;
        } else if ("com.tencent.mm".equalsIgnoreCase(pkgName)) {
            loginTypes.add(new IGamePlayerService.LoginType("wx"));
            runnable.run();
            return;
        } else {
            // Wait for both the WeChat and the QQ account lookups before reporting
            CompletionCounter completionCounter = new CompletionCounter(2, runnable);
            // The stored user info for this app is passed to both callbacks; it may be null if
            // nothing is stored.
            final GameUserInfo accountInfo = UserInfoManager.getInstance().getUserInfo(appId);
            if (!TextUtils.isEmpty(iGameServiceClient.getHostAppId("wx"))) {
                getCachedAccountInfo("wx", iGameServiceClient, new WxAccountCallback(wxAccount, accountInfo, loginTypes, completionCounter));
            } else {
                // A login type without a host app id is counted as done immediately; if both are
                // missing, the result task runs before this method returns.
                completionCounter.countDown();
            }
            if (!TextUtils.isEmpty(iGameServiceClient.getHostAppId("qq"))) {
                getCachedAccountInfo("qq", iGameServiceClient, new QqAccountCallback(qqAccount, accountInfo, loginTypes, completionCounter));
                return;
            }
            completionCounter.countDown();
            return;
        }
    }

    public static void doLogin(Context context, IGamePlayerDefaultServiceClient iGamePlayerDefaultServiceClient, String appId, String loginTypeName, String openId, String qbUin, ValueCallback valueCallback, String rawJson, GameStartInfo startInfo) {
        GameLogHelper.logEvent(TAG, "doLogin: " + rawJson);
        // Without a callback nothing happens. Malformed JSON in rawJson is only printed, and the
        // callback is never called.
        if (valueCallback != null) {
            try {
                // LoginRequestData is built from the raw JSON, then given the start info that the
                // JSON does not carry.
                LoginData.LoginRequestData loginRequestData = new LoginData.LoginRequestData(new JSONObject(rawJson));
                loginRequestData.startInfo = startInfo;
                GameLoginController gameLoginController = new GameLoginController(context);
                gameLoginController.setLoginRequestData(loginRequestData);
                gameLoginController.setServiceClient(iGamePlayerDefaultServiceClient);
                gameLoginController.setResultListener(new LoginResultCallback(valueCallback));
                // The login then runs through the controller, and LoginResultCallback delivers its
                // outcome to valueCallback.
                gameLoginController.startQuickLogin();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void getToken(IGamePlayerDefaultServiceClient iGamePlayerDefaultServiceClient, String loginType, String uin, ValueCallback valueCallback) {
        GameLogHelper.logEvent(TAG, "getToken loginType:" + loginType);
        iGamePlayerDefaultServiceClient.getToken(loginType, uin, valueCallback);
    }

    public static void getUserInfo(IGamePlayerDefaultServiceClient iGamePlayerDefaultServiceClient, String appId, String loginTypeName, String openId, ValueCallback<IGamePlayerService.UserInfoResult> valueCallback, String taskId) {
        IGamePlayerService.UserInfoResult userInfoResult;
        // The callback must not be null: it is called on both paths.
        GameUserInfo userInfo = UserInfoManager.getInstance().getUserInfo(appId);
        if (userInfo == null) {
            userInfoResult = new IGamePlayerService.UserInfoResult(GameResultCode.RET_FAILED, "account info is empty", null);
        } else {
            // Only nickname and avatar are known here; every other profile field is sent as an
            // empty string.
            IGamePlayerService.UserInfoData userInfoData = new IGamePlayerService.UserInfoData();
            userInfoData.nickName = userInfo.nickName;
            userInfoData.avatarUrl = userInfo.avatarUrl;
            userInfoData.city = "";
            userInfoData.country = "";
            userInfoData.language = "";
            userInfoData.province = "";
            userInfoData.sex = "";
            userInfoResult = new IGamePlayerService.UserInfoResult(GameResultCode.RET_SUCCESS, "success", userInfoData);
        }
        valueCallback.onReceiveValue(userInfoResult);
    }

    public static void getFriends(IGamePlayerDefaultServiceClient iGamePlayerDefaultServiceClient, String appId, String openId, String openKey, ValueCallback valueCallback, String taskId, GameStartInfo startInfo) {
        FriendManager.getInstance().getGameFriends(appId, openId, openKey, iGamePlayerDefaultServiceClient, valueCallback, startInfo);
    }

    /**
     * Answers through ExistAccountCallback, which wraps the given callback around the service
     * client's stored-account lookup.
     */
    public static void getCachedAccountInfo(String loginType, IGamePlayerDefaultServiceClient iGamePlayerDefaultServiceClient, ValueCallback valueCallback) {
        GameLogHelper.logEvent(TAG, "getCachedAccountInfo loginType:" + loginType);
        iGamePlayerDefaultServiceClient.getExistAccount(loginType, new ExistAccountCallback(valueCallback));
    }

    public static void logout(JSONObject jSONObject, ValueCallback<IGamePlayerService.LogoutResult> valueCallback) {
        try {
            // getString throws when "appid" is missing; the exception is only printed, the
            // callback is not called and no state changes.
            String optString = jSONObject.getString("appid");
            UserInfoManager.getInstance().removeUserInfo(optString);
            if (valueCallback != null) {
                valueCallback.onReceiveValue(new IGamePlayerService.LogoutResult(GameResultCode.RET_SUCCESS, "logout succeed"));
            }
            // The login state and the current user info are cleared only after the callback has
            // received its success result.
            UserInfoManager.getInstance().setLoginState(false);
            UserInfoManager.getInstance().updateUserInfo(null, null, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
