/*
 * Rx error callback for MyMessageActivity requests, so a failed request changes no view and shows
 * no toast.
 */
package com.pelrodex.user.mine.activity;

import io.reactivex.functions.Consumer;

class MessageErrorConsumer implements Consumer<Throwable> {
    final MyMessageActivity activity;

    MessageErrorConsumer(MyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable th) throws Exception {
        // errors are ignored here
    }
}
