/*
 * Handles the nickname check for third-party sign-up. It closes the loading dialog, then calls
 * thirdRegister only when the server reports success; otherwise it shows a toast.
 */
package com.pelrodex.user.login.ui;

import com.evvenix.net.Result;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.router.entity.BooleanBean;

class FillInfoNicknameCheckConsumer implements io.reactivex.functions.Consumer<Result<BooleanBean>> {

    final FillInfoActivity activity;

    FillInfoNicknameCheckConsumer(FillInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<BooleanBean> result) throws Exception {
        // The dialog is dismissed first so the spinner closes on every outcome, including a null
        // result.
        activity.loadingDialog.dismiss();
        if (result == null) {
            ToastUtil.showToast(activity, "昵称不合法");
            return;
        }
        // A failed check shows the server's own message instead of a fixed text.
        if (result.getData().isIs_success()) {
            activity.thirdRegister();
        } else {
            ToastUtil.showToast(activity, result.getMessage());
        }
    }
}
