/*
 * Handles the code verification reply. True data reports success to onVerifyResult, and false
 * shows an invalid-code toast.
 */
package com.pelrodex.user.login.ui;

import com.evvenix.net.Result;
import com.pelrodex.base.util.ToastUtil;

class FindPasswordCodeVerifyConsumer implements io.reactivex.functions.Consumer<Result<Boolean>> {

    final FindPasswordActivity activity;

    FindPasswordCodeVerifyConsumer(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<Boolean> result) throws Exception {
        // getData() is unboxed here, so both the result and its data must be non-null.
        if (result.getData()) {
            activity.onVerifyResult(true, "");
        } else {
            ToastUtil.showToast("请输入有效验证码");
        }
    }
}
