/*
 * Takes an error from a my-message request and does nothing, which still keeps RxJava from
 * treating it as unhandled.
 */
package com.pelrodex.user.mine.activity;

import io.reactivex.functions.Consumer;

class MyMessageEmptyErrorConsumer implements Consumer<Throwable> {
    final MyMessageActivity activity;

    MyMessageEmptyErrorConsumer(MyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
    }
}
