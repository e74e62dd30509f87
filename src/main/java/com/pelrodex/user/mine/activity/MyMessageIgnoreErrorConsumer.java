/*
 * Swallows errors from a my-message request, so the screen stays as it was and no toast appears.
 */
package com.pelrodex.user.mine.activity;

import io.reactivex.functions.Consumer;

class MyMessageIgnoreErrorConsumer implements Consumer<Throwable> {
    final MyMessageActivity activity;

    MyMessageIgnoreErrorConsumer(MyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
    }
}
