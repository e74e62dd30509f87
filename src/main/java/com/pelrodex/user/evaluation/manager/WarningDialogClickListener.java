/*
 * Handles the warning dialog's right button: it closes that dialog and opens the testing dialog,
 * passing the same fragment manager and retry flag along so later dialogs receive them.
 */
package com.pelrodex.user.evaluation.manager;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.pelrodex.user.evaluation.TestWarningDialogFragment;

class WarningDialogClickListener implements View.OnClickListener {
    final EvaluationTestManager manager;
    final TestWarningDialogFragment dialog;
    final FragmentManager fragmentManager;
    final boolean retry;
    WarningDialogClickListener(EvaluationTestManager in_manager, TestWarningDialogFragment in_dialog, FragmentManager in_fragmentManager, boolean in_retry) {
        manager = in_manager;
        dialog = in_dialog;
        fragmentManager = in_fragmentManager;
        retry = in_retry;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
        manager.showTestingDialog(fragmentManager,retry);
    }
}
