/* Stand-in for the H5 game SDK's web view client interface (not served): page events and game requests from the H5 engine's web view. */
package com.tencent.mtt.game.export;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.ValueCallback;

import java.io.File;

import org.json.JSONObject;

public interface IGamePlayerWebViewClient {
    void doCreateShortCut(JSONObject param, ValueCallback callback);
    void doExit();
    void doGetAvailableLoginType(JSONObject param, ValueCallback callback);
    void doGetFriendIds(JSONObject param, ValueCallback callback);
    void doGetUserInfo(JSONObject param, ValueCallback callback);
    void doLogin(JSONObject param, ValueCallback callback);
    void doLogout(JSONObject param, ValueCallback callback);
    void doOpenTopicCircle(JSONObject param, ValueCallback callback);
    void doPay(JSONObject param, ValueCallback callback);
    void doRefreshToken(JSONObject param, ValueCallback callback);
    void doSendMsg(JSONObject param);
    void doShare(JSONObject param, ValueCallback callback);
    void doShowAd(JSONObject param, ValueCallback callback);
    void doShowMoreGame(JSONObject param, ValueCallback webCallback);
    Object getValue(String strKey);
    File loadResource(String res, String gameId);
    void onGameInit(String url);
    void onInvalidGameUrl();
    void onPageFinished(String url);
    void onPageReload();
    void onPageStarted(String url, Bitmap bitmap);
    void onReceivedError(String url, int errorCode);
    void preloadResources(Context context, String url, String gameId, boolean showProgress, ValueCallback callback);
}
