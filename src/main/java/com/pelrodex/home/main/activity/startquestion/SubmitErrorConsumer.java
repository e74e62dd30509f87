/*
 * Receives a failed answer submission and changes no activity state. The current question and the
 * start button stay as they are, and another tap on start resubmits the same answers map.
 */
package com.pelrodex.home.main.activity.startquestion;

import io.reactivex.functions.Consumer;

class SubmitErrorConsumer implements Consumer<Throwable> {
    final ActivityStartQuestion activity;

    SubmitErrorConsumer(ActivityStartQuestion activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        String message = throwable.getMessage();
    }
}
