/*
 * Error handler that does nothing, so a failed request leaves the message screen unchanged and
 * shows no message.
 */
package com.pelrodex.user.mine.activity;

import io.reactivex.functions.Consumer;

class MyMessageIgnoreErrorConsumer2 implements Consumer<Throwable> {

    final MyMessageActivity activity;

    MyMessageIgnoreErrorConsumer2(MyMessageActivity a) {
        activity = a;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
    }
}
