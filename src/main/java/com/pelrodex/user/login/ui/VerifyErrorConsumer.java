/*
 * RxJava error callback that reports a failed verification to FindPasswordActivity.onVerifyResult,
 * passing the throwable's message, which can be null.
 */
package com.pelrodex.user.login.ui;

import io.reactivex.functions.Consumer;

class VerifyErrorConsumer implements Consumer<Throwable> {

    final FindPasswordActivity activity;

    VerifyErrorConsumer(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.onVerifyResult(false, throwable.getMessage());
    }
}
