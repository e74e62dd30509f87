/*
 * Send-code success handler that reports success with an empty message, whatever the result
 * contains.
 */
package com.pelrodex.user.login.ui;

import com.evvenix.net.Result;

class FindPasswordSendSuccessConsumer implements io.reactivex.functions.Consumer<Result<Boolean>> {

    final FindPasswordActivity activity;

    FindPasswordSendSuccessConsumer(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<Boolean> result) throws Exception {
        // The result body is not read; any emitted result counts as success.
        activity.onSendCodeResult(true, "");
    }
}
