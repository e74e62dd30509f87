/*
 * Send-code error handler that reports failure to onSendCodeResult along with the throwable's
 * message.
 */
package com.pelrodex.user.login.ui;

class FindPasswordSendErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {

    final FindPasswordActivity activity;

    FindPasswordSendErrorConsumer(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        activity.onSendCodeResult(false, e.getMessage());
    }
}
