/*
 * Verification error handler that sends the failure through onSendCodeResult, the same callback
 * used for send-code failures.
 */
package com.pelrodex.user.login.ui;

class FindPasswordVerifyErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {

    final FindPasswordActivity activity;

    FindPasswordVerifyErrorConsumer(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        activity.onSendCodeResult(false, e.getMessage());
    }
}
