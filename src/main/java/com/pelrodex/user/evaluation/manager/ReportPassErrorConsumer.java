/*
 * Handles a failed pass report by toasting the error message, then closing the manager's testing
 * dialog if it is still attached.
 */
package com.pelrodex.user.evaluation.manager;

import android.app.Activity;

import com.pelrodex.base.util.ToastUtil;

class ReportPassErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final EvaluationTestManager manager;
    final Activity activity;
    ReportPassErrorConsumer(EvaluationTestManager in_manager, Activity in_activity) {
        manager = in_manager;
        activity = in_activity;
    }
    @Override
    public void accept(Throwable throwable) throws Exception {
        ToastUtil.showToast(activity, throwable.getMessage());
        // Relies on manager.testingDialog being set, which holds when the report came from
        // TestingDialogCallback.
        if (manager.testingDialog.isAdded()) {
            manager.testingDialog.dismiss();
        }
    }
}
