/*
 * Handles a successful load of extra task items for AdditionalTaskActivity. It closes the loading
 * dialog, then either renders every returned item or switches the view animator to child 1 when
 * the list is empty. It writes the activity's created flag, maxPicCount and taskItems directly,
 * and AdditionalErrorConsumer reads that flag later.
 */
package com.pelrodex.user.loltask.ui.activity;

import com.evvenix.net.Result;
import com.pelrodex.user.loltask.bean.AdditionalBean;
import com.pelrodex.user.loltask.bean.TaskInfoBean;

import io.reactivex.functions.Consumer;

class AdditionalDataConsumer implements Consumer<Result<AdditionalBean.TaskItemsHolder>> {

    final AdditionalTaskActivity activity;

    AdditionalDataConsumer(AdditionalTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<AdditionalBean.TaskItemsHolder> result) throws Exception {
        if (activity.loadingHelper.isDialogShowing())
            activity.loadingHelper.dismissDialog();
        if (result == null)
            return;
        AdditionalBean.TaskItemsHolder data = result.getData();
        if (data == null)
            return;
        // Clearing created tells AdditionalErrorConsumer that non-null data has arrived at least
        // once.
        activity.created = false;
        if (data.getTaskItems().size() > 0) {
            activity.viewAnimator.setDisplayedChild(0);
            // The upload limit for the whole page comes from the first item only.
            activity.maxPicCount = data.getTaskItems().get(0).getUploadNum();
            activity.taskItems = data.getTaskItems();
            for (int i = 0;i < activity.taskItems.size(); i ++) {
                activity.renderTaskItem(i);
            }
        } else {
            activity.viewAnimator.setDisplayedChild(1);
        }
    }
}
