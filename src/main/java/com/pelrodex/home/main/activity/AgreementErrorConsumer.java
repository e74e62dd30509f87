/*
 * Error callback for the agreement request. It drops every failure, so RxJava has an error handler
 * and nothing is stored.
 */
package com.pelrodex.home.main.activity;

import io.reactivex.functions.Consumer;

class AgreementErrorConsumer implements Consumer<Throwable> {

    final HomeActivity activity;

    AgreementErrorConsumer(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {}

}
