/*
 * Error handler for user-center requests: it always closes the loading dialog, then shows the
 * exception's message as a toast only for an ApiException, and other errors end without a message.
 */
package com.pelrodex.user.mine.activity;

import com.evvenix.net.exception.ApiException;
import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

class UserCenterApiErrorConsumer implements Consumer<Throwable> {
    final UserCenterActivity activity;

    UserCenterApiErrorConsumer(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.loadingDialog.dismiss();
        if (throwable instanceof ApiException) {
            ToastUtil.showToast(throwable.getMessage());
        }
    }
}
