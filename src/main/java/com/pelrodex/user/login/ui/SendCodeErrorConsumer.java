/*
 * RxJava error callback that reports failure to FindPasswordActivity.onSendCodeResult, passing the
 * throwable's message, which can be null.
 */
package com.pelrodex.user.login.ui;

import io.reactivex.functions.Consumer;

class SendCodeErrorConsumer implements Consumer<Throwable> {

    final FindPasswordActivity activity;

    SendCodeErrorConsumer(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.onSendCodeResult(false, throwable.getMessage());
    }
}
