/*
 * Success handler for the reward request. It hides the loading dialog and, for a non-null result,
 * shows a one-button dialog whose text is the result data. The OK listener is given this consumer,
 * so it reaches the activity through the activity field and reloads the task detail.
 */
package com.pelrodex.home.main.activity.fragments.fragmentme.usertask.activitydetail;

import com.evvenix.net.Result;
import com.pelrodex.view.dialog.AnzoUiDialog3Fragment;
import com.pelrodex.view.dialog.DialogFactory;

import io.reactivex.functions.Consumer;

class ResultDialogConsumer implements Consumer<Result<String>> {
    final ActivityNewTaskDetail activity;

    ResultDialogConsumer(ActivityNewTaskDetail activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<String> stringResult) throws Exception {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        if (stringResult != null) {
            String result = stringResult.getData();
            AnzoUiDialog3Fragment fragment = DialogFactory.createDialog3();
            fragment.setContentMessage(result);
            fragment.setButtonMessage("确定");
            fragment.setClickListener(new ResultDialogOkListener(this, fragment));
            fragment.showStyleDialog(activity);
        }
    }
}
