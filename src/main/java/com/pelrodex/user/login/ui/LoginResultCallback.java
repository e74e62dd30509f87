/*
 * Receives login outcomes for LoginActivity. It routes unbound third-party accounts to
 * registration, shows errors, and on success returns RESULT_OK with the original intent before
 * closing.
 */
package com.pelrodex.user.login.ui;

import android.app.Activity;
import android.os.Bundle;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.user.login.presenter.LoginView;

class LoginResultCallback implements LoginView {
    final LoginActivity activity;

    LoginResultCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNotBound() {
        Bundle bundle = new Bundle();
        bundle.putString("third_open_id", activity.openId);
        bundle.putString("third_token", activity.thirdToken);
        bundle.putString("third_name", activity.thirdName);
        bundle.putString("register_third_header", activity.avatarUrl);
        ActivityUtil.startActivityForResult(activity, RegisterActivity.class, bundle, 1001);
    }

    @Override
    public void onLoginError(int i, String s) {
        ToastUtil.showToast(activity, s);
    }

    @Override
    public void onLoginResult(boolean success) {
        if (success) {
            ToastUtil.showToast(activity, "登录成功");
            // onLoginSuccess runs before the result is set and the activity finished, so its work
            // happens while the screen is still alive.
            activity.onLoginSuccess();
            activity.setResult(Activity.RESULT_OK, activity.getIntent());
            ActivityUtil.finishActivity(activity);
        } else {
            ToastUtil.showToast(activity, "登录失败，请稍后重试");
        }
    }
}
