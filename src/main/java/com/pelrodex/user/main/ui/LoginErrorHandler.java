/*
 * Handles login failure by dismissing the fragment's loading dialog and then showing a
 * login-failed toast. The throwable itself is discarded.
 */
package com.pelrodex.user.main.ui;

import com.pelrodex.base.util.ToastUtil;

class LoginErrorHandler implements io.reactivex.functions.Consumer<Throwable> {

    final MineFragment fragment;

    LoginErrorHandler(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // loadingDialog must already exist when an error arrives.
        fragment.loadingDialog.dismiss();
        ToastUtil.showToast("登录失败");
    }
}
