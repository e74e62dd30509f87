/*
 * Bridges the share library's auth callbacks to LoginActivity. It copies the third-party token,
 * name, open id and avatar into the activity, then starts thirdPartyLogin.
 */
package com.pelrodex.user.login.ui;

import com.evvenix.share.entity.ShareContent;
import com.evvenix.share.entity.ThirdLoginBean;
import com.evvenix.share.ShareListener;
import com.pelrodex.base.util.ToastUtil;

import java.util.Map;

/**
 * 三方登录监听器
 */
class LoginThirdPartyListener implements ShareListener {
    final LoginActivity activity;

    LoginThirdPartyListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public Map<String, String> getPlatformNames() {
        // Returns null, as does getShareContent. This listener is used only for login, not
        // sharing.
        return null;
    }

    @Override
    public void onShareStart(String s) {
        ToastUtil.showToast(activity, "正在授权...");
    }

    @Override
    public void onAuthComplete(String s, int i, ThirdLoginBean bean) {
        // A null result ends the flow silently and no login is attempted.
        if (bean == null) {
            return;
        }

        // The fields are set before thirdPartyLogin because the login and the later onNotBound
        // registration read them from the activity.
        activity.thirdToken = bean.getThird_token();
        activity.thirdName = bean.getThird_name();
        activity.openId = bean.getOpenid();
        activity.avatarUrl = bean.getAvatar();
        activity.thirdPartyLogin();
    }

    @Override
    public ShareContent getShareContent(String s) {
        return null;
    }

    @Override
    public void onCancel(String s, int i) {
    }

    @Override
    public void onError(String s, int i, Throwable throwable) {
    }
}
