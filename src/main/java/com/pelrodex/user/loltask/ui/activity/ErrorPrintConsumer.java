/*
 * RxJava error callback for the user task screen that prints the stack trace of each error it
 * receives and does nothing else.
 */
package com.pelrodex.user.loltask.ui.activity;

import io.reactivex.functions.Consumer;

class ErrorPrintConsumer implements Consumer<Throwable> {
    final UserTaskActivity activity;

    ErrorPrintConsumer(UserTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }
}
