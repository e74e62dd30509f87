package com.pelrodex.user.login.ui;

import com.evvenix.net.Result;

import io.reactivex.functions.Consumer;

class FindPasswordCodeConsumer implements Consumer<Result<Boolean>> {

    final FindPasswordActivity activity;

    FindPasswordCodeConsumer(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<Boolean> result) throws Exception {
        activity.onVerifyResult(true, "");
    }
}
