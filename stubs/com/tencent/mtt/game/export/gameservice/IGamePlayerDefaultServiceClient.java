/* Stand-in for the H5 game SDK's host service client (not served): sign-in, pay, share and shortcut calls to the host. */
package com.tencent.mtt.game.export.gameservice;

import android.graphics.Bitmap;
import android.webkit.ValueCallback;

public interface IGamePlayerDefaultServiceClient {
    boolean canCreateShortcut();
    boolean canVisitUserCenter();
    boolean isGameShortcutExist(String shortcutName);
    void doCreateShortcut(String gameName, Bitmap icon, String gameEntry, ValueCallback callback);
    void doLogin(String loginType, ValueCallback callback);
    boolean doOpenUrl(String url);
    void doPayMidasOrder(String tokenId, String uin, String offerId, String tokenUrl, boolean isCn, ValueCallback callback);
    void doPayWxPayOrder(String appData, String openId, boolean isCn, ValueCallback callback);
    void doShare(String shareTitle, String shareUrl, String summary, String shareTarget, int browserShareType, ValueCallback callback);
    void doSharePicture(String shareTitle, String shareUrl, String shareImage, String shareTarget, int browserShareType, ValueCallback callback);
    void doVisitUserCenter(int userId, String nick);
    void getExistAccount(String pfKey, ValueCallback callback);
    String getHostAppId(String appType);
    String getHostMidasOfferId();
    String getHostMidasPf(String url);
    boolean getHostMidasSupport();
    boolean getHostWxPaySupport();
    String getOtherToken(String loginType, String openId, String key);
    void getToken(String loginType, String openId, ValueCallback callback);
    void refreshToken(String loginType, String openId, ValueCallback callback);
    boolean shouldOverrideSmsBehavior(String number, String body);
}
