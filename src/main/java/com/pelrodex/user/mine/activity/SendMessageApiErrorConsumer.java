/*
 * Handles a failed send: dismisses the loading dialog and shows a toast. The server's own message
 * is shown only for an ApiException with code 803, 804 or 805.
 */
package com.pelrodex.user.mine.activity;

import com.evvenix.net.exception.ApiException;
import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

class SendMessageApiErrorConsumer implements Consumer<Throwable> {
    final SendMessageActivity activity;

    SendMessageApiErrorConsumer(SendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.loadingDialog.dismiss();
        // Every other error, including one that is not an ApiException, keeps this fixed failure
        // text.
        String message = "发送失败";
        if (throwable instanceof ApiException) {
            ApiException e = (ApiException) throwable;
            if (e.getErrorCode() == 803 || e.getErrorCode() == 804 || e.getErrorCode() == 805) {
                message = e.getMessage();
            }
        }
        ToastUtil.showToast(message);
    }
}
