/*
 * Shows an ApiException's message as a toast through the application context; any other Throwable
 * is ignored without feedback.
 */
package com.pelrodex.user.mine.activity;

import com.evvenix.net.exception.ApiException;
import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

class UserEditInfoApiErrorConsumer implements Consumer<Throwable> {
    final UserEditInfoActivity activity;

    UserEditInfoApiErrorConsumer(UserEditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (throwable instanceof ApiException) {
            ToastUtil.showToast(activity.getApplicationContext(), throwable.getMessage());
        }
    }
}
