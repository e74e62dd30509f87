/*
 * Error callback for the message-count request. It ignores every failure, so the stored count
 * stays as it was and no event is posted.
 */
package com.pelrodex.home.main.activity;

import io.reactivex.functions.Consumer;

class MessageErrorConsumer implements Consumer<Throwable> {

    final HomeActivity activity;

    MessageErrorConsumer(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {}

}
