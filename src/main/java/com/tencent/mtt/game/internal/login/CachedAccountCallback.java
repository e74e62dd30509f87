/*
 * Receives the cached account found by the service client when the user-info cache had no valid
 * entry. If the account's qbId is empty, it is filled from the user info manager by uin. The
 * account is then logged and handed to loginWithCache, where null means the full login path.
 */
package com.tencent.mtt.game.internal.login;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.tencent.mtt.game.base.d.GameLogHelper;
import com.tencent.mtt.game.export.utils.info.GameUserInfo;

class CachedAccountCallback implements ValueCallback {

    final GameLoginController controller;
    final GameUserInfo[] userInfoHolder;

    CachedAccountCallback(GameLoginController controller, GameUserInfo[] userInfoHolder) {
        this.controller = controller;
        this.userInfoHolder = userInfoHolder;
    }

    public void onCachedAccountReceived(GameUserInfo userInfo) {
        // The account is also stored in the one-element holder array that startLogin created for
        // this callback.
        userInfoHolder[0] = userInfo;
        if (userInfoHolder[0] != null && TextUtils.isEmpty(userInfoHolder[0].qbId)) {
            userInfoHolder[0].qbId = UserInfoManager.getInstance().getQbId(userInfoHolder[0].tencentUin);
        }
        GameLogHelper.logEvent("GameLoginController", "doLogin.getCachedAccountInfo: " + userInfoHolder[0]);
        controller.loginWithCache(userInfoHolder[0]);
    }

    @Override
    public void onReceiveValue(Object o) {
        onCachedAccountReceived((GameUserInfo) o);
    }
}
