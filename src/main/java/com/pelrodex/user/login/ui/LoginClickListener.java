/*
 * Handles every click on the login screen in one listener, branching on the view id. Each branch
 * except back first logs an analytics event, then navigates, logs in, or starts a third-party
 * login named by platform.
 */
package com.pelrodex.user.login.ui;

import com.pelrodex.base.util.keyboard.KeyboardUtil;
import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.user.R;

import app.device.Analytics;

class LoginClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_find_password) {// 跳转到找回密码页面
            Analytics.onEvent(activity, "m_w_login_forget_password");
            Bundle bundle = new Bundle();
            // Mode 3 makes FindPasswordActivity run the password-recovery calls. It is started
            // without a request code, so no result returns here.
            bundle.putInt("intent_from", 3);
            ActivityUtil.startActivity(activity, FindPasswordActivity.class, bundle);
        } else if (id == R.id.login_tv) { // 登录
            Analytics.onEvent(activity, "m_w_login_login");
            // The keyboard is hidden before doLogin, using the account field as the window anchor.
            KeyboardUtil.hideKeyboard(activity.accountInput);
            activity.doLogin();
        } else if (id == R.id.registerAccount) { // 跳转到注册页面
            Analytics.onEvent(activity, "m_w_login_register");
            // Request code 1001 is the same one LoginResultCallback uses when sending an unbound
            // third-party user to registration.
            ActivityUtil.startActivityForResult(activity, RegisterActivity.class, 1001);
        } else if (id == R.id.login_wechat) { // 微信登录
            Analytics.onEvent(activity, "m_w_login_wechat");
            activity.loginThirdParty("微信");
        } else if (id == R.id.login_sina) { // 微博登录
            Analytics.onEvent(activity, "m_w_login_weibo");
            activity.loginThirdParty("微博");
        } else if (id == R.id.login_qq) { // qq登录
            Analytics.onEvent(activity, "login_qq");
            activity.loginThirdParty("QQ");
        } else if (id == R.id.login_back) {
            KeyboardUtil.hideKeyboard(activity.accountInput);
            ActivityUtil.finishActivity(activity);
        }
    }
}
