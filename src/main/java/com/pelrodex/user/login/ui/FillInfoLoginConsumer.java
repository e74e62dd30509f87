/*
 * Handles the login response on the fill-info screen. A null result shows a failure toast.
 * Otherwise the user is logged in through UserManager, and the activity closes with RESULT_OK.
 */
package com.pelrodex.user.login.ui;

import android.app.Activity;

import com.evvenix.net.Result;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.router.entity.UserBean;
import com.pelrodex.user.account.UserManager;

import app.device.PreferenceStore;

class FillInfoLoginConsumer implements io.reactivex.functions.Consumer<Result<UserBean>> {

    final FillInfoActivity activity;

    FillInfoLoginConsumer(FillInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<UserBean> result) throws Exception {
        // With a null result there is no user data to log in, so the screen stays open for another
        // try.
        if (result == null) {
            ToastUtil.showToast(activity, "登录失败");
        } else {
            // The agreement flag is written before login on every non-null result.
            PreferenceStore.putBoolean("preference_base", "accepted_agreement", true);
            UserBean data = result.getData();
            UserManager.getInstance().login(data);
            // RESULT_OK is set before finishing so the caller receives it.
            activity.setResult(Activity.RESULT_OK);
            ActivityUtil.finishActivity(activity);
        }
    }
}
