/*
 * Reset-password error handler that shows a fixed failure toast instead of the throwable's
 * message, and leaves the screen open.
 */
package com.pelrodex.user.login.ui;

import com.pelrodex.base.util.ToastUtil;

/**
 * 修改密码错误消费者
 */
class ResetPasswordErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {

    final ResetPasswordActivity activity;

    ResetPasswordErrorConsumer(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        ToastUtil.showToast(activity, "修改密码失败!");
    }
}
