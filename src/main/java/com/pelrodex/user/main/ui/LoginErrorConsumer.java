/*
 * Handles login failure by closing the fragment's loading dialog and then showing a login-failed
 * toast. The throwable is neither logged nor rethrown.
 */
package com.pelrodex.user.main.ui;

import com.pelrodex.base.util.ToastUtil;

class LoginErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {

    final MineFragment fragment;

    LoginErrorConsumer(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // loadingDialog must be non-null here, or this throws before the toast.
        fragment.loadingDialog.dismiss();
        ToastUtil.showToast("登录失败");
    }
}
