/*
 * Handles a failed pass check by closing any loading dialog and showing the error message as a
 * toast in the activity recorded by the manager's latest start call.
 */
package com.pelrodex.user.evaluation.manager;

import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.view.dialog.LoadingDialog;

class PassCheckErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final EvaluationTestManager manager;
    final LoadingDialog loadingDialog;
    PassCheckErrorConsumer(EvaluationTestManager in_manager, LoadingDialog in_dialog) {
        manager = in_manager;
        loadingDialog = in_dialog;
    }
    @Override
    public void accept(Throwable throwable) throws Exception {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtil.showToast(manager.activity, throwable.getMessage());
    }
}
