/*
 * Handles the server's answer on whether the user has passed the evaluation: it closes any loading
 * dialog, then either calls the send callback or starts the warning step.
 */
package com.pelrodex.user.evaluation.manager;

import com.evvenix.net.Result;
import com.pelrodex.router.entity.PropBooleanBean;
import com.pelrodex.router.ext.OnSendCommontListner;
import com.pelrodex.view.dialog.LoadingDialog;

class PassCheckConsumer implements io.reactivex.functions.Consumer<Result<PropBooleanBean>> {
    final EvaluationTestManager manager;
    final LoadingDialog loadingDialog;
    final OnSendCommontListner listener;
    PassCheckConsumer(EvaluationTestManager in_manager, LoadingDialog in_loadingDialog, OnSendCommontListner in_listener) {
        manager = in_manager;
        loadingDialog = in_loadingDialog;
        listener = in_listener;
    }
    @Override
    public void accept(Result<PropBooleanBean> resultResult) throws Exception {

        // Dismissed before anything else, so it closes even when the result or its data is null
        // and nothing further happens.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (resultResult != null) {
            PropBooleanBean bean = resultResult.getData();
            if (bean != null) {
                boolean isProp = bean.isIs_prop();
                boolean isPass = bean.isIs_success();
                if (isPass) {
                    listener.sendCommont();
                } else {
                    // is_prop from the response becomes the retry flag carried through the
                    // warning, testing and completion dialogs.
                    manager.showWarningDialog(manager.fragmentManager, isProp);
                }
            }
        }
    }
}
