/*
 * Error handler for sign-in data loads that only logs the stack trace, leaving the list and helper
 * state as they were.
 */
package com.pelrodex.activitys.activitytaskcenter;

import io.reactivex.functions.Consumer;

class SignInConfigErrorConsumer implements Consumer<Throwable> {
    final PluginHelperQiandao helper;

    SignInConfigErrorConsumer(PluginHelperQiandao signin) {
        helper = signin;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }
}
