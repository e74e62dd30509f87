/*
 * Error handler for the find-password code request. Server error 727 opens the phone-bound dialog,
 * and any other failure goes to onSendCodeResult(false, message).
 */
package com.pelrodex.user.login.ui;

import com.evvenix.net.exception.ApiException;

class FindPasswordApiErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {

    final FindPasswordActivity activity;

    FindPasswordApiErrorConsumer(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        // Only an ApiException carries an error code; network and other throwables take the
        // generic path.
        if (e instanceof ApiException && ((ApiException) e).getErrorCode() == 727) {
            activity.showPhoneBoundDialog();
        } else {
            activity.onSendCodeResult(false, e.getMessage());
        }
    }
}
