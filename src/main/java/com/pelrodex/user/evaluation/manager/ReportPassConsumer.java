/*
 * Handles the server's reply to reporting a passed test: it closes the testing dialog, then shows
 * the completion dialog on success or toasts the server's message otherwise.
 */
package com.pelrodex.user.evaluation.manager;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

import com.evvenix.net.Result;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.router.entity.BooleanBean;

class ReportPassConsumer implements io.reactivex.functions.Consumer<Result<BooleanBean>> {
    final EvaluationTestManager manager;
    final Activity activity;
    final FragmentManager fragmentManager;
    final boolean retry;

    ReportPassConsumer(EvaluationTestManager in_manager, Activity in_activity, FragmentManager in_fragmentManager, boolean in_retry) {
        manager = in_manager;
        activity = in_activity;
        fragmentManager = in_fragmentManager;
        retry = in_retry;
    }
    @Override
    public void accept(Result<BooleanBean> booleanBeanResult) throws Exception {
        // A null result or null data does nothing and leaves the testing dialog open.
        if (booleanBeanResult != null && booleanBeanResult.getData() != null) {
            // The isAdded check skips dismissing a dialog that is no longer attached to the
            // fragment manager.
            if (manager.testingDialog.isAdded()) {
                manager.testingDialog.dismiss();
            }
            BooleanBean bean = booleanBeanResult.getData();
            if (bean.isIs_success()) {
                manager.showCompleteDialog(activity, fragmentManager, retry);
            } else {
                ToastUtil.showToast(activity, booleanBeanResult.getMessage());
            }
        }
    }
}
