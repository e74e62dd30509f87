/*
 * Turns the boolean in a code-check Result into a call to onVerifyResult on FindPasswordActivity,
 * using a localized code-error message when the check fails.
 */
package com.pelrodex.user.login.ui;

import com.evvenix.net.Result;
import com.pelrodex.user.R;

import io.reactivex.functions.Consumer;

class FindPasswordCodeConsumer implements Consumer<Result<Boolean>> {

    final FindPasswordActivity activity;

    FindPasswordCodeConsumer(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<Boolean> result) throws Exception {
        // getData is unboxed here, so a Result whose data is null would throw inside accept rather
        // than take the false branch.
        if (result.getData()) {
            activity.onVerifyResult(true, "");
        } else {
            activity.onVerifyResult(false, activity.getString(R.string.user_code_error));
        }
    }
}
