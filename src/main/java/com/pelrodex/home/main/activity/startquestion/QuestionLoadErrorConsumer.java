/*
 * Handles a failed question load by showing the activity's retry view, which calls
 * loadFirstQuestion again when tapped. Whatever question is already on screen stays there.
 */
package com.pelrodex.home.main.activity.startquestion;

import android.view.View;

import io.reactivex.functions.Consumer;

class QuestionLoadErrorConsumer implements Consumer<Throwable> {
    final ActivityStartQuestion activity;

    QuestionLoadErrorConsumer(ActivityStartQuestion activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        String message = throwable.getMessage();
        activity.retryView.setVisibility(View.VISIBLE);
    }
}
