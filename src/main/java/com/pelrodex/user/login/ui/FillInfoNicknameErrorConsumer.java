/*
 * Nickname check error handler; it closes the activity's loading dialog so it does not stay up,
 * then toasts the throwable's message.
 */
package com.pelrodex.user.login.ui;

import com.pelrodex.base.util.ToastUtil;

class FillInfoNicknameErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {

    final FillInfoActivity activity;

    FillInfoNicknameErrorConsumer(FillInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        activity.loadingDialog.dismiss();
        ToastUtil.showToast(activity, e.getMessage());
    }
}
