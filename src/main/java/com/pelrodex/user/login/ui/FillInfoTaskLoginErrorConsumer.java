/*
 * Error handler for login after registration; it toasts the throwable's message and leaves the
 * activity open.
 */
package com.pelrodex.user.login.ui;

import com.pelrodex.base.util.ToastUtil;

class FillInfoTaskLoginErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {

    final FillInfoActivity activity;

    FillInfoTaskLoginErrorConsumer(FillInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        ToastUtil.showToast(activity, e.getMessage());
    }
}
