/*
 * Login error handler for the fill-info screen; it shows the throwable's message as a toast and
 * leaves the activity open.
 */
package com.pelrodex.user.login.ui;

import com.pelrodex.base.util.ToastUtil;

class FillInfoLoginErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {

    final FillInfoActivity activity;

    FillInfoLoginErrorConsumer(FillInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        ToastUtil.showToast(activity, e.getMessage());
    }
}
