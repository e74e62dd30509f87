/*
 * RxJava error handler that prints each throwable's stack trace; it changes no screen state and
 * rethrows nothing.
 */
package com.pelrodex.user.personalhome.activity;

import io.reactivex.functions.Consumer;

class ErrorConsumer implements Consumer<Throwable> {

    final GamingInformationHomeActivity activity;

    ErrorConsumer(GamingInformationHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        e.printStackTrace();
    }
}
