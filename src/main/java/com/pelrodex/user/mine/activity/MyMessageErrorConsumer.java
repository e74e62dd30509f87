/*
 * An error consumer with an empty body: supplying it marks the subscription's error as handled,
 * and no feedback appears.
 */
package com.pelrodex.user.mine.activity;

import io.reactivex.functions.Consumer;

class MyMessageErrorConsumer implements Consumer<Throwable> {
    final MyMessageActivity activity;

    MyMessageErrorConsumer(MyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
    }
}
