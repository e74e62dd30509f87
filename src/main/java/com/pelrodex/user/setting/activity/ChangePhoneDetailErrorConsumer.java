/*
 * Error callback for ChangePhoneDetailActivity: API error code 10001 opens the account-bound
 * dialog, other API errors show their message as a toast, and any other Throwable is ignored.
 */
package com.pelrodex.user.setting.activity;

import com.evvenix.net.exception.ApiException;
import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

class ChangePhoneDetailErrorConsumer implements Consumer<Throwable> {

    final ChangePhoneDetailActivity activity;

    ChangePhoneDetailErrorConsumer(ChangePhoneDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (throwable instanceof ApiException) {
            if (((ApiException) throwable).getErrorCode() == 10001) {
                activity.showAccountBoundDialog();
            } else {
                ToastUtil.showToast(throwable.getMessage());
            }
        }
    }
}
