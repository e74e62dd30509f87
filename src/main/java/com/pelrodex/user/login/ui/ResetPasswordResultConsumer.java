/*
 * Handles the reset-password reply. Success needs a non-null result whose data is true; it then
 * toasts, sets RESULT_OK and finishes. Any other reply shows the failure toast.
 */
package com.pelrodex.user.login.ui;

import android.app.Activity;

import com.evvenix.net.Result;
import com.pelrodex.base.util.ToastUtil;

/**
 * 修改密码结果消费者
 */
class ResetPasswordResultConsumer implements io.reactivex.functions.Consumer<Result<Boolean>> {

    final ResetPasswordActivity activity;

    ResetPasswordResultConsumer(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<Boolean> result) throws Exception {
        if (result != null && result.getData()) {
            ToastUtil.showToast("修改密码成功!");
            // RESULT_OK is set before finishing so the caller receives it.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            ToastUtil.showToast(activity, "修改密码失败!");
        }
    }
}
