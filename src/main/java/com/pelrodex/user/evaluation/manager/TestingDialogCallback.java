/*
 * Links the testing dialog's progress to the pass report: progress updates are ignored, and
 * finishing reports the pass using the manager's stored activity and the retry flag given at
 * creation.
 */
package com.pelrodex.user.evaluation.manager;

import android.support.v4.app.FragmentManager;

import com.pelrodex.user.evaluation.TestingDialogFragment;

class TestingDialogCallback implements TestingDialogFragment.ProgressListener {
    final EvaluationTestManager manager;
    final FragmentManager fragmentManager;
    final boolean retry;
    TestingDialogCallback(EvaluationTestManager in_manager, FragmentManager in_fragmentManager, boolean in_retry) {
        manager = in_manager;
        fragmentManager = in_fragmentManager;
        retry = in_retry;
    }
    @Override
    public void onProgress(int percent) {

    }

    @Override
    public void onFinished() {
        manager.reportPass(manager.activity,fragmentManager,retry);
    }
}
