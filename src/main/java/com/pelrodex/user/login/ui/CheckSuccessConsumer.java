/*
 * RxJava success callback that reports success to FindPasswordActivity.onSendCodeResult with an
 * empty message, ignoring the Result and its data.
 */
package com.pelrodex.user.login.ui;

import com.evvenix.net.Result;

import io.reactivex.functions.Consumer;

class CheckSuccessConsumer implements Consumer<Result<Boolean>> {

    final FindPasswordActivity activity;

    CheckSuccessConsumer(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<Boolean> res) throws Exception {
        activity.onSendCodeResult(true, "");
    }
}
