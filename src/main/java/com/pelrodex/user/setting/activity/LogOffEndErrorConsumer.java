/*
 * Error callback for the account-deletion request. It closes the loading dialog, then shows the
 * API error's message when it has one, and a generic failure toast for any other error or an empty
 * message.
 */
package com.pelrodex.user.setting.activity;

import android.text.TextUtils;

import com.evvenix.net.exception.ApiException;
import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

class LogOffEndErrorConsumer implements Consumer<Throwable> {

    final LogOffEndActivity activity;

    LogOffEndErrorConsumer(LogOffEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {

        // Dismissed before any toast so the dialog never stays up after a failure.
        activity.loadingDialog.dismiss();
        if (throwable instanceof ApiException) {
            String message = ((ApiException) throwable).getMessage();
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.showToast(activity,message);
                return;
            }
        }
        ToastUtil.showToast(activity,"注销失败");
    }
}
