/*
 * Shows an ApiException's message as a toast through the edit-info activity's application context.
 * Any other throwable is dropped without a message.
 */
package com.pelrodex.user.mine.activity;

import com.evvenix.net.exception.ApiException;
import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

class ApiErrorToastConsumer implements Consumer<Throwable> {

    final UserEditInfoActivity activity;

    ApiErrorToastConsumer(UserEditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (throwable instanceof ApiException) {
            ToastUtil.showToast(activity.getApplicationContext(), throwable.getMessage());
        }
    }
}
