/*
 * Receives the loaded test subjects for the testing dialog, replaces the fragment's subject list
 * with them and restarts the test at the first question.
 */
package com.pelrodex.user.evaluation;

import com.evvenix.net.Result;
import com.pelrodex.user.evaluation.entity.TestSubjectEntity;

import io.reactivex.functions.Consumer;

import java.util.List;

class ResultConsumer implements Consumer<Result<List<TestSubjectEntity>>> {
    final TestingDialogFragment fragment;

    ResultConsumer(TestingDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Result<List<TestSubjectEntity>> result) throws Exception {

        // A null result or null data is ignored, so the status view stays as it was, still loading
        // on the first attempt or failed after a retry.
        if (result != null && result.getData() != null) {
            fragment.statusView.removeStateViews();
            fragment.subjects.clear();
            fragment.subjects.addAll(result.getData());
            fragment.currentIndex = 0;
            fragment.showQuestion(fragment.currentIndex);
        }
    }
}
