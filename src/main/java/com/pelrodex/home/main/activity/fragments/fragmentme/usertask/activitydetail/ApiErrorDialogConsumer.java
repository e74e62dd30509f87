/*
 * Handles failures of the presenter's game-detail request. The stack trace is always printed. Only
 * an ApiException with error code -3000 opens a single-button dialog, and that button closes the
 * dialog and finishes the presenter's activity through DialogFinishClickListener. Any exception
 * thrown while building or showing the dialog is caught and printed, so this handler never passes
 * it on.
 */
package com.pelrodex.home.main.activity.fragments.fragmentme.usertask.activitydetail;

import android.support.v4.app.FragmentActivity;

import com.evvenix.net.exception.ApiException;
import com.pelrodex.view.dialog.AnzoUiDialog3Fragment;
import com.pelrodex.view.dialog.DialogFactory;

class ApiErrorDialogConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final TaskDetailPresenter presenter;

    ApiErrorDialogConsumer(TaskDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        try {
            if (throwable instanceof ApiException) {
                int nCode = ((ApiException) throwable).getErrorCode();
                if (nCode == -3000) {
                    AnzoUiDialog3Fragment dialog = DialogFactory.createDialog3();
                    dialog.setButtonMessage("确定");
                    dialog.setContentMessage(throwable.getMessage());
                    // Because the dialog cannot be cancelled, back or outside taps do not close
                    // it; the button is the only way out.
                    dialog.setCancelable(false);
                    dialog.setClickListener(new DialogFinishClickListener(this, dialog));
                    dialog.showStyleDialog((FragmentActivity) presenter.activity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
