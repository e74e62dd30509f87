/*
 * Handles a text result from a TaskBaseActivity request. It closes the loading dialog, raises the
 * reward count when a TaskDetailActivity is on top, and shows the message in a one-button dialog
 * whose DialogConfirmListener reloads the page.
 */
package com.pelrodex.user.loltask.ui.activity;

import com.evvenix.net.Result;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.view.dialog.AnzoUiDialog3Fragment;
import com.pelrodex.view.dialog.DialogFactory;

import io.reactivex.functions.Consumer;

class ResultMessageConsumer implements Consumer<Result<String>> {

    final TaskBaseActivity activity;

    ResultMessageConsumer(TaskBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<String> result) throws Exception {

        if (activity.loadingHelper != null)
            activity.loadingHelper.dismissDialog();

        if (result == null)
            return;

        // The check looks at the top activity, not at the type of the activity held here.
        if (BaseActivity.getTopActivity() instanceof TaskDetailActivity)
            activity.incrementRewardCount();

        String message = result.getData();
        AnzoUiDialog3Fragment dialog = DialogFactory.createDialog3();
        dialog.setContentMessage(message);
        dialog.setButtonMessage("确定");
        dialog.setClickListener(new DialogConfirmListener(this,dialog));
        dialog.showStyleDialog(activity);
    }
}
