/*
 * Handles errors for UserEditInfoActivity requests the same way as UserEditInfoApiErrorConsumer:
 * ApiException messages appear as a toast through the application context, and other Throwables
 * produce nothing.
 */
package com.pelrodex.user.mine.activity;

import com.evvenix.net.exception.ApiException;
import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

class UserEditInfoNetErrorConsumer implements Consumer<Throwable> {
    final UserEditInfoActivity activity;

    UserEditInfoNetErrorConsumer(UserEditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (throwable instanceof ApiException) {
            ToastUtil.showToast(activity.getApplicationContext(), throwable.getMessage());
        }
    }
}
