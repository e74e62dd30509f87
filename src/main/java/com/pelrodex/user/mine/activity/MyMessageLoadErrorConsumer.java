/*
 * Load errors on the my-message screen reach this empty handler, so the list and any indicators
 * remain unchanged.
 */
package com.pelrodex.user.mine.activity;

import io.reactivex.functions.Consumer;

class MyMessageLoadErrorConsumer implements Consumer<Throwable> {
    final MyMessageActivity activity;

    MyMessageLoadErrorConsumer(MyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
    }
}
