/*
 * Handles a successful question load on the main thread: it hides the retry view, stores the list
 * in the activity and shows position 0. A null or empty list fails inside showQuestion, whose
 * catch keeps the exception from propagating.
 */
package com.pelrodex.home.main.activity.startquestion;

import android.view.View;

import com.evvenix.net.Result;

import io.reactivex.functions.Consumer;

import java.util.List;

class QuestionLoadConsumer implements Consumer<Result<List<BeanFristInQuestion>>> {
    final ActivityStartQuestion activity;

    QuestionLoadConsumer(ActivityStartQuestion activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<List<BeanFristInQuestion>> result) throws Exception {
        activity.retryView.setVisibility(View.GONE);
        activity.questions = result.getData();
        activity.showQuestion(0);
    }
}
