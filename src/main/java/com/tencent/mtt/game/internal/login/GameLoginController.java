/*
 * Drives one login attempt. startLogin records the start time and looks in the user-info cache for
 * the requested uin; if that fails, it asks the service client for a cached account.
 * loginWithCache then either runs the service client's full login or continues with the cached
 * user. Every branch ends in requestQBId when the qbId is empty and in loginGameCenter otherwise.
 * LoginResponseCallback, QbIdTaskListener and GameCenterLoginCallback read and write the shared
 * userInfo, startTime and refreshTried fields. serviceClient and resultListener are used along
 * these paths with no null checks, so they must be set before startLogin.
 */
package com.tencent.mtt.game.internal.login;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mtt.game.base.a.GameSessionInfo;
import com.tencent.mtt.game.base.a.TokenInfo;
import com.tencent.mtt.game.base.d.GameEventHelper;
import com.tencent.mtt.game.base.d.GameLogHelper;
import com.tencent.mtt.game.export.gameservice.IGamePlayerDefaultServiceClient;
import com.tencent.mtt.game.export.stat.GamePlayerStatistics;
import com.tencent.mtt.game.export.utils.info.GameResultCode;
import com.tencent.mtt.game.export.utils.info.GameStatEventInfo;
import com.tencent.mtt.game.export.utils.info.GameUserInfo;

public class GameLoginController extends LoginController {

    LoginData.LoginRequestData loginRequestData = new LoginData.LoginRequestData();
    IGamePlayerDefaultServiceClient serviceClient;
    GameUserInfo userInfo = new GameUserInfo();
    private LoginResultListener resultListener;
    /**
     * Set by startLogin. Every cost time reported here and in the callbacks is
     * System.currentTimeMillis() minus this value.
     */
    long startTime = -1l;
    /**
     * When true, loginWithCache ignores any cached user and runs the service client's full login.
     */
    boolean shouldForceRelogin;
    /**
     * Set by QbIdTaskListener before its single token refresh after a 401 or 402, so a second such
     * error fails the login instead of refreshing again.
     */
    boolean refreshTried;


    public GameLoginController(Context context) {
        super(context);
    }

    void callbackLoginResult(int ret, String msg, int sResult) {
        GameLogHelper.logEvent("GameLoginController", "callbackLoginResult: ret:" + ret + " msg:" + msg + " sResult:" + sResult);
        LoginData.LoginResult result = new LoginData.LoginResult(ret, msg);
        // sResult only goes into the log; the listener receives a LoginResult built from ret and
        // msg alone.
        resultListener.onResult(result);
    }

    void loginWithCache(GameUserInfo cachedUserInfo) {
        // The cache is skipped in three cases: the request was already served from cache, no
        // cached user exists, or a relogin is forced. startLogin sets fromCache only after its own
        // call returns, so that first call can still use the cache.
        if (loginRequestData.fromCache || cachedUserInfo == null || shouldForceRelogin) {
            // 不走 withCache，走完整登录流程
            GameLogHelper.logEvent("GameLoginController", "doLogin without Cache. shouldForceRelogin:" + shouldForceRelogin);
            // The loading view is hidden while the service client's login runs;
            // LoginResponseCallback calls showLoading again when the result arrives.
            dismissLoading();
            serviceClient.doLogin(loginRequestData.loginType, new LoginResponseCallback(this) );
        } else {
            GameLogHelper.logEvent("GameLoginController", "doLogin with Cache: " + cachedUserInfo);
            this.userInfo = cachedUserInfo;
            // 存在本地缓存，直接登录
            // 1、QBID 是否存在
            if (TextUtils.isEmpty(userInfo.qbId)) {
                // reqQBId
                requestQBId();
            } else {
                // 2、请求 gamecenter 登录
                long costTime = System.currentTimeMillis() - startTime;
                GameStatEventInfo statEvent = GameStatEventInfo.createSuccessStatEvent(2, "uin:" + userInfo.tencentUin,
                        1, costTime);
                // Statistics tell only login type "wx" (1) apart from every other type (0).
                statEvent.loginType = loginRequestData.loginType.equals("wx") ? 1 : 0;
                GamePlayerStatistics.getInstance().statGameQuality(statEvent);
                loginGameCenter();
            }
        }
    }

    public void setServiceClient(IGamePlayerDefaultServiceClient serviceClient) {
        GameLogHelper.logEvent("GameLoginController", "setServiceClient");
        this.serviceClient = serviceClient;
    }

    public void setLoginRequestData(LoginData.LoginRequestData loadLoginPageData) {
        GameLogHelper.logEvent("GameLoginController", "setLoginRequestData: "+loadLoginPageData);
        this.loginRequestData = loadLoginPageData;
    }

    @Override
    protected void startLogin() {
        // login
        GameLogHelper.logEvent("GameLoginController", "doLogin shouldForceRelogin:" + shouldForceRelogin);
        GameStatEventInfo loginEvt = GameStatEventInfo.createTriggerStatEvent(2);
        loginEvt.loginType = loginRequestData.loginType.equals("wx") ? 1 : 0;
        GamePlayerStatistics.getInstance().statGameQuality(loginEvt);
        startTime = System.currentTimeMillis();
        // 1、检查登录态：
        GameUserInfo cachedUserInfo = UserInfoManager.getInstance().getCachedUserInfo(loginRequestData.uin);
        // Single-slot array that CachedAccountCallback fills with the account it receives.
        GameUserInfo[] holder = {null};
        // Only a cached entry with valid == 1 is used directly. Anything else goes through an
        // asynchronous lookup by the service client that ends in CachedAccountCallback.
        if (cachedUserInfo != null && cachedUserInfo.valid == 1) {
            loginWithCache(cachedUserInfo);
            // Any later loginWithCache on the same request data now takes the full login path.
            loginRequestData.fromCache = true;
        } else {
            LoginService.getCachedAccountInfo(loginRequestData.loginType, serviceClient, new CachedAccountCallback(this, holder));
        }

    }

    public void setResultListener(LoginResultListener resultListener) {
        this.resultListener = resultListener;
    }

    private void notifyLoginResult(LoginData.LoginResult loginResult) {
        GameLogHelper.logEvent("GameLoginController", "callbackLoginResult: " + loginResult);
        resultListener.onResult(loginResult);
    }

    @Override
    protected boolean handleResult(Object taskData) {
        GameLogHelper.logEvent("GameLoginController", "doSaveLoginData: "+taskData);
        // Saves the user under the result's uin, notifies the listener, then stores the qb info
        // and marks the user as logged in. It returns true in every case.
        LoginData.LoginResult result = (LoginData.LoginResult) taskData;
        userInfo.qbOpenId = result.qbOpenId;
        UserInfoManager.getInstance().saveUserInfo(result.uin, userInfo);
        notifyLoginResult(result);
        UserInfoManager.getInstance().saveQbInfo(userInfo.qbId, userInfo.qbOpenId, userInfo.nickName);
        UserInfoManager.getInstance().setLoggedIn(true);
        return true;
    }

    @Override
    protected void onRelease() {
        GameLogHelper.logEvent("GameLoginController", "doCancelLogin");
        // Releasing the controller reports a cancellation to the result listener with RET_CANCEL.
        callbackLoginResult(GameResultCode.RET_CANCEL, "Canceled.", -7643123);
    }

    void requestQBId() {
        GameLogHelper.logEvent("GameLoginController", "doGetQBId");
        // Builds the session from the current userInfo: the uin and tencent token, the main token
        // type, and an appId that the service client gives for the login type. The reply goes to
        // QbIdTaskListener.
        GameSessionInfo sessionInfo = new GameSessionInfo();
        sessionInfo.uin = userInfo.tencentUin;
        sessionInfo.loginType = loginRequestData.loginType;
        sessionInfo.tokenInfo = new TokenInfo();
        sessionInfo.tokenInfo.appId = serviceClient.getHostAppId(loginRequestData.loginType);
        sessionInfo.tokenInfo.token = userInfo.tencentToken;
        sessionInfo.tokenInfo.tokenType = userInfo.getMainTokenType();
        // The token is masked in the log; only the uin and appId are written.
        GameLogHelper.logEvent("GameLoginController", "doGetQBId wupReq: " +
                String.format("id:%s appid:%s token:%s", sessionInfo.uin, sessionInfo.tokenInfo.appId, "***"));
        GameEventHelper.reportSession(sessionInfo, new QbIdTaskListener(this));
    }

    void loginGameCenter() {
        // 2、请求 gamecenter 登录
        GameLogHelper.logEvent("GameLoginController", "doLoginGameCenter");
        // A new GameLoginGameCenterController is created on every call with the current userInfo
        // and request data. Its result comes back through GameCenterLoginCallback.
        GameLoginGameCenterController task = new GameLoginGameCenterController(context,
                userInfo, loginRequestData);
        task.setServiceClient(serviceClient);
        task.setLoginResultListener(new GameCenterLoginCallback(this));
        task.startLogin();
    }


    /**
     * Receives the final LoginData.LoginResult from callbackLoginResult, notifyLoginResult or
     * handleResult.
     */
    public interface LoginResultListener {
        void onResult(LoginData.LoginResult result);
    }

}
