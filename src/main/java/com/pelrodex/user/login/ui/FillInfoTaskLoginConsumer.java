/*
 * Handles the login response after registration. Like the plain login handler, it logs the user in
 * and sets RESULT_OK. It then checks the returned task code to choose between a success dialog and
 * closing the screen.
 */
package com.pelrodex.user.login.ui;

import android.app.Activity;

import com.evvenix.net.Result;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.router.entity.UserBean;
import com.pelrodex.user.account.UserManager;

import app.device.PreferenceStore;

class FillInfoTaskLoginConsumer implements io.reactivex.functions.Consumer<Result<UserBean>> {

    final FillInfoActivity activity;

    FillInfoTaskLoginConsumer(FillInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<UserBean> result) throws Exception {
        // A null result only toasts a failure; no user state changes.
        if (result == null) {
            ToastUtil.showToast(activity, "登录失败");
        } else {
            PreferenceStore.putBoolean("preference_base", "accepted_agreement", true);
            UserBean data = result.getData();
            UserManager.getInstance().login(data);
            activity.setResult(Activity.RESULT_OK);
            // Only a task_code of exactly "200" shows the register-success dialog. Any other
            // value, including null, finishes the activity at once; the literal-first equals
            // allows a null code.
            if ("200".equals(data.task_code)) {
                activity.showRegisterSuccessDialog();
            } else {
                ActivityUtil.finishActivity(activity);
            }
        }
    }
}
