/*
 * Handles an error by dismissing the activity's loading dialog. Only an ApiException shows its
 * message as a toast, and any other error closes the dialog without a message.
 */
package com.pelrodex.user.mine.activity;

import com.evvenix.net.exception.ApiException;
import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

class TopicIdErrorConsumer implements Consumer<Throwable> {
    final SendMessageActivity activity;

    TopicIdErrorConsumer(SendMessageActivity activity) {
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
