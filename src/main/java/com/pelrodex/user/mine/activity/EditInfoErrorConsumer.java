/*
 * Rx error callback for UserEditInfoActivity that shows the throwable's message as a toast and
 * does nothing else with it.
 */
package com.pelrodex.user.mine.activity;

import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

class EditInfoErrorConsumer implements Consumer<Throwable> {
    final UserEditInfoActivity activity;

    EditInfoErrorConsumer(UserEditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable th) throws Exception {
        ToastUtil.showToast(this.activity, th.getMessage());
    }
}
