/*
 * Runs one game-center login for a user and app. startLogin builds a request from userInfo and
 * loginRequestData and sends it through GameEventHelper.reportBanner, with this controller as the
 * load callback. Each callback is turned into a LoginResult for the registered listener. A
 * token-check error triggers a single token refresh through the service client;
 * GameCenterRefreshCallback then stores the new token, sets isRelogin and calls loginGameCenter
 * again. Every finished outcome also reports a quality statistic carrying the time elapsed since
 * startTime. Call setServiceClient and setLoginResultListener before startLogin: without a
 * listener results are only logged, and the refresh path calls the client without a null check.
 */
package com.tencent.mtt.game.internal.login;

import android.content.Context;

import com.tencent.mtt.game.base.b.GameLoadCallback;
import com.tencent.mtt.game.base.d.GameEventHelper;
import com.tencent.mtt.game.base.d.GameLogHelper;
import com.tencent.mtt.game.base.a.GameBannerInfo;
import com.tencent.mtt.game.base.a.GameLoginWupResponse;
import com.tencent.mtt.game.base.a.TokenInfo;
import com.tencent.mtt.game.export.gameservice.IGamePlayerDefaultServiceClient;
import com.tencent.mtt.game.export.stat.GamePlayerStatistics;
import com.tencent.mtt.game.export.utils.GameUtils;
import com.tencent.mtt.game.export.utils.info.GameResultCode;
import com.tencent.mtt.game.export.utils.info.GameStatEventInfo;
import com.tencent.mtt.game.export.utils.info.GameUserInfo;
import com.tencent.mtt.game.internal.login.data.GameCenterRequest;
import com.tencent.mtt.game.internal.login.data.GameCenterResponse;

public class GameLoginGameCenterController implements GameLoadCallback<GameBannerInfo, GameLoginWupResponse> {
    private Context context;
    /**
     * Set once a refreshed token has been used to resend; it switches token-check errors to final
     * failure and makes the stage value in statistics 4 instead of 3.
     */
    boolean isRelogin;
    private LoginResultListener resultListener;
    private IGamePlayerDefaultServiceClient serviceClient;
    /**
     * Set by startLogin and subtracted from the current time to give the duration in every error
     * or success statistic.
     */
    long startTime;
    /**
     * Defaults are replaced by the constructor arguments only when those are non-null, so these
     * fields are never null after construction.
     */
    GameUserInfo userInfo = new GameUserInfo();
    LoginData.LoginRequestData loginRequestData = new LoginData.LoginRequestData();

    public interface LoginResultListener {
        void onLoginFinish(LoginData.LoginResult loginResult);
    }

    public GameLoginGameCenterController(Context context, GameUserInfo gameUserInfo, LoginData.LoginRequestData loginRequestData) {
        this.context = context;
        if (gameUserInfo != null) {
            this.userInfo = gameUserInfo;
        }
        if (loginRequestData != null) {
            this.loginRequestData = loginRequestData;
        }
    }

    /**
     * Records a phase 1 statistic, then asks the service client for a fresh token for the current
     * login type and UIN; the answer goes to GameCenterRefreshCallback.
     */
    private void refreshTokenAndRelogin() {
        GameLogHelper.logEvent("GameLoginGameCenterController", "refreshTokenAndRelogin");
        GamePlayerStatistics instance = GamePlayerStatistics.getInstance();
        GameStatEventInfo gameStatEventInfo = new GameStatEventInfo();
        gameStatEventInfo.eventType = 3;
        gameStatEventInfo.eventResult = 4;
        gameStatEventInfo.phase = 1;
        gameStatEventInfo.loginType = this.userInfo.isWXAccount() ? 1 : 0;
        instance.statGameQuality(gameStatEventInfo, this.loginRequestData.appId);
        this.serviceClient.refreshToken(this.userInfo.getLoginTypeString(), this.userInfo.tencentUin, new GameCenterRefreshCallback(this));
    }

    /**
     * Sends the login request for the current token, both on first login and after a refresh; the
     * result arrives through the GameLoadCallback methods of this class.
     */
    void loginGameCenter() {
        GameLogHelper.logEvent("GameLoginGameCenterController", "loginGameCenter isRelogin: " + this.isRelogin);
        GameBannerInfo gameBannerInfo = buildLoginRequest(new GameCenterRequest(this.loginRequestData.appId, this.loginRequestData.appSig, this.userInfo.qbId, this.userInfo.tencentUin, this.loginRequestData.appSigData, this.loginRequestData.extraParams));
        boolean isSandbox = GameUtils.isSandbox(this.loginRequestData.startInfo);
        GameEventHelper.reportBanner(gameBannerInfo, isSandbox, this);
        // Tell the user the request goes to the sandbox environment
        if (isSandbox) {
            GameUtils.postToast(this.context, "沙箱环境");
        }
    }

    /**
     * Copies the request fields into the outgoing GameBannerInfo and adds the channel and the
     * token details taken from userInfo.
     */
    private GameBannerInfo buildLoginRequest(GameCenterRequest gameCenterRequest) {
        GameLogHelper.logEvent("GameLoginGameCenterController", "getLoginGameCenterWupRequest: " + gameCenterRequest);
        GameBannerInfo gameBannerInfo = new GameBannerInfo();
        gameBannerInfo.appSig = gameCenterRequest.appSig;
        gameBannerInfo.extraParams = gameCenterRequest.extraParams;
        gameBannerInfo.appId = gameCenterRequest.appId;
        gameBannerInfo.tencentUin = gameCenterRequest.tencentUin;
        gameBannerInfo.qbId = gameCenterRequest.qbId;
        gameBannerInfo.clientInfo = gameCenterRequest.clientInfo;
        gameBannerInfo.appSigData = gameCenterRequest.appSigData;
        String str = "";
        // The channel id stays empty when there is no request data or no start info.
        if (!(this.loginRequestData == null || this.loginRequestData.startInfo == null)) {
            str = this.loginRequestData.startInfo.ch;
        }
        gameBannerInfo.channelId = str;
        GameLogHelper.logEvent("GameLoginGameCenterController", "getLoginGameCenterWupRequest Openchid:" + gameBannerInfo.channelId);
        gameBannerInfo.tokenInfo = new TokenInfo();
        gameBannerInfo.tokenInfo.tokenType = this.userInfo.getMainTokenType();
        gameBannerInfo.tokenInfo.token = this.userInfo.tencentToken;
        TokenInfo tokenInfo = gameBannerInfo.tokenInfo;
        // Without a service client the token's app id is sent as an empty string instead of
        // failing.
        tokenInfo.appId = this.serviceClient != null ? this.serviceClient.getHostAppId(this.userInfo.getLoginTypeString()) : "";
        // The token itself is written as "***" so that it never reaches the log.
        GameLogHelper.logEvent("GameLoginGameCenterController", "getLoginGameCenterWupRequest req:" + String.format("stTokenInfo.iTokenType:%s stTokenInfo.sToken%s stTokenInfo.sAppID:%s", new Object[]{gameBannerInfo.tokenInfo.tokenType, "***", gameBannerInfo.tokenInfo.appId}));
        return gameBannerInfo;
    }

    /**
     * Sends the request first, then reports the trigger statistic and stamps startTime.
     */
    public void startLogin() {
        GameLogHelper.logEvent("GameLoginGameCenterController", "login LoginRequestData:" + this.loginRequestData + "\tAccountInfo:" + this.userInfo);
        loginGameCenter();
        GameStatEventInfo createTriggerStatEvent = GameStatEventInfo.createTriggerStatEvent(3);
        createTriggerStatEvent.loginType = this.userInfo.isWXAccount() ? 1 : 0;
        GamePlayerStatistics.getInstance().statGameQuality(createTriggerStatEvent, this.loginRequestData.appId);
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public void onRequestError(GameBannerInfo gameBannerInfo, int i, String str) {
        // Stage value for the error statistic: 3 on a first attempt, 4 once isRelogin is set.
        int i2 = 3;
        // Error code 11: the token check failed, refresh the token once and retry
        if (i == 11) {
            // Example: the first attempt fails with 11, so the token is refreshed and the login
            // resent; a second 11 lands here with isRelogin true, finishes with RET_NEED_RELOGIN
            // and reports stage 4.
            if (this.isRelogin) {
                LoginData.LoginResult loginResult = new LoginData.LoginResult(GameResultCode.RET_NEED_RELOGIN, "Token Check And Refreshed, But Still Check Failed, Need Relogin");
                onLoginFinish(loginResult);
                if (this.isRelogin) {
                    i2 = 4;
                }
            } else {
                refreshTokenAndRelogin();
                // Returning here skips the error statistic; the refresh callback reports its own
                // outcome.
                return;
            }
        } else {
            onLoginFinish(new LoginData.LoginResult(GameResultCode.RET_FAILED, str));
            if (this.isRelogin) {
                i2 = 4;
            }
        }
        // The error statistic carries the request's own error code and message alongside the stage
        // and elapsed time.
        GameStatEventInfo createErrorStatEvent = GameStatEventInfo.createErrorStatEvent(3, 405, i, str, i2, System.currentTimeMillis() - this.startTime);
        createErrorStatEvent.loginType = this.userInfo.isWXAccount() ? 1 : 0;
        GamePlayerStatistics.getInstance().statGameQuality(createErrorStatEvent, this.loginRequestData.appId);
    }

    @Override
    public void onRequestEmpty(GameBannerInfo gameBannerInfo) {
        // An empty response is treated like a failed request: the listener gets RET_FAILED.
        reportLoginFinish(null);
    }

    @Override
    public void onRequestFailed(GameBannerInfo gameBannerInfo, int i, String str) {
        reportLoginFinish(null);
    }

    @Override
    public void onRequestSucceeded(GameBannerInfo gameBannerInfo, GameLoginWupResponse gameLoginWupResponse) {
        // Only a successful load produces a response object; reportLoginFinish treats null as
        // failure.
        reportLoginFinish(new GameCenterResponse(gameLoginWupResponse));
    }

    public void setServiceClient(IGamePlayerDefaultServiceClient iGamePlayerDefaultServiceClient) {
        this.serviceClient = iGamePlayerDefaultServiceClient;
    }

    /**
     * Forwards the result to the listener; with no listener set, the result is only logged.
     */
    public void onLoginFinish(LoginData.LoginResult loginResult) {
        GameLogHelper.logEvent("GameLoginGameCenterController", "onLoginFinish: data " + loginResult);
        if (this.resultListener != null) {
            this.resultListener.onLoginFinish(loginResult);
        }
    }

    /**
     * A null response means failure: the listener gets RET_FAILED and an error statistic is sent.
     * Otherwise the login data is assembled from the response and from userInfo.
     */
    private void reportLoginFinish(GameCenterResponse gameCenterResponse) {
        GameStatEventInfo createErrorStatEvent;
        GameLogHelper.logEvent("GameLoginGameCenterController", "onLoginGameCenterFinish " + gameCenterResponse);
        if (gameCenterResponse != null) {
            // openId, openKey, refreshToken, expireTime and extraInfo come from the game-center
            // response; nickname, avatar and qbId come from userInfo; appId comes from the request
            // data.
            onLoginFinish(new LoginData.LoginResult(GameResultCode.RET_SUCCESS, "", gameCenterResponse.openId, this.userInfo.nickName, this.userInfo.avatarUrl, gameCenterResponse.openKey, gameCenterResponse.refreshToken, gameCenterResponse.expireTime, this.userInfo.qbId, this.loginRequestData.appId, gameCenterResponse.extraInfo));
            createErrorStatEvent = GameStatEventInfo.createSuccessStatEvent(3, this.isRelogin ? 4 : 3, System.currentTimeMillis() - this.startTime);
        } else {
            onLoginFinish(new LoginData.LoginResult(GameResultCode.RET_FAILED, "Login GameCenter Failed"));
            createErrorStatEvent = GameStatEventInfo.createErrorStatEvent(3, 401, this.isRelogin ? 4 : 3, System.currentTimeMillis() - this.startTime);
        }
        createErrorStatEvent.loginType = this.userInfo.isWXAccount() ? 1 : 0;
        GamePlayerStatistics.getInstance().statGameQuality(createErrorStatEvent, this.loginRequestData.appId);
    }

    public void setLoginResultListener(LoginResultListener loginResultListener) {
        this.resultListener = loginResultListener;
    }
}
