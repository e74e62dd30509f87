/*
 * Success callback for the change-phone commit request on ChangePhoneDetailActivity. On a
 * successful result it writes the trimmed phone field into the current user and hands that user
 * back to UserManager.login. It then shows a toast, broadcasts change_phone_success locally and
 * closes the screen.
 */
package com.pelrodex.user.setting.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.evvenix.net.Result;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.router.entity.UserBean;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.user.setting.entity.CommitSuccessBean;

import io.reactivex.functions.Consumer;

class ChangePhoneDetailCommitConsumer implements Consumer<Result<CommitSuccessBean>> {

    final ChangePhoneDetailActivity activity;

    ChangePhoneDetailCommitConsumer(ChangePhoneDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<CommitSuccessBean> result) throws Exception {
        // The bind dialog is dismissed before the result is checked, so it closes even when the
        // server reports failure.
        activity.dismissBindDialog();
        CommitSuccessBean bean = result.getData();
        // A missing bean or a false flag leaves the screen open without any message.
        if (bean != null && bean.isIs_success()) {

            UserBean user = UserManager.getInstance().getUser();
            user.setPhone(activity.phoneEdit.getText().toString().trim());
            UserManager.getInstance().login(user);

            ToastUtil.showToast("绑定成功");
            LocalBroadcastManager.getInstance(activity)
                    .sendBroadcast(new Intent("change_phone_success"));
            activity.finish();
        }
    }
}
