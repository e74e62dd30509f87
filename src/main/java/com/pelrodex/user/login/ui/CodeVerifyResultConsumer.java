/*
 * Turns a code-verification Result into a call on FindPasswordActivity. A false data value reports
 * the localized code-error string through onVerifyResult, and a true value reports success with an
 * empty message.
 */
package com.pelrodex.user.login.ui;

import com.evvenix.net.Result;
import com.pelrodex.user.R;

import io.reactivex.functions.Consumer;

class CodeVerifyResultConsumer implements Consumer<Result<Boolean>> {

    final FindPasswordActivity activity;

    CodeVerifyResultConsumer(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<Boolean> tBaseBean) throws Exception {
        // A null result is reported through onSendCodeResult rather than onVerifyResult, with a
        // fixed failure text.
        if (tBaseBean == null) {
            activity.onSendCodeResult(false, "校验失败");
            return;
        }
        if (!tBaseBean.getData()) {
            activity.onVerifyResult(false, activity.getResources().getString(R.string.user_code_error));
        } else {
            activity.onVerifyResult(true, "");
        }
    }
}
