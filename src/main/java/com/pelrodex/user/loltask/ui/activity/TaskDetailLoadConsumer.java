/*
 * Success callback for the task detail request: it copies the returned detail into the activity's
 * fields, builds or updates the UI, and picks the active task item. The created and needRefresh
 * flags are read first to choose between first-time setup and a list update, then both are
 * cleared, so the next result is handled as an update. A null result switches the view animator to
 * its second child, and a loaded one to its first.
 */
package com.pelrodex.user.loltask.ui.activity;

import com.evvenix.net.Result;
import com.pelrodex.user.loltask.bean.TaskDetailBean;
import com.pelrodex.user.loltask.bean.TaskInfoBean;

import java.util.ArrayList;

import io.reactivex.functions.Consumer;

class TaskDetailLoadConsumer implements Consumer<Result<TaskDetailBean>> {
    final TaskDetailActivity activity;

    TaskDetailLoadConsumer(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<TaskDetailBean> taskDetailBeanResult) throws Exception {
        // The loading dialog is closed before anything else, whether or not the result is null.
        if (activity.loadingHelper.isDialogShowing())
            activity.loadingHelper.dismissDialog();
        if (taskDetailBeanResult != null) {
            activity.taskDetail = taskDetailBeanResult.getData();
            activity.pendingValueA = taskDetailBeanResult.getData().getOverviewId();
            activity.pendingValueB = taskDetailBeanResult.getData().getTargetId();
            activity.gameInfo = activity.taskDetail.getBasicInfo();
            activity.taskInfo = activity.taskDetail.getTaskInfo();
            // maxPicCount starts as the first item's upload limit; the targeted loop below may
            // overwrite it.
            if (activity.taskInfo.getItems() != null && activity.taskInfo.getItems().size() > 0) {
                activity.maxPicCount = activity.taskInfo.getItems().get(0).getUploadNum();
            }
            ArrayList<TaskInfoBean.TaskItemsDetailBean> items = activity.taskInfo.getItems();
            // On the first load the icon and pager are built; later loads only hand the new items
            // to the existing detail fragment.
            if (activity.created) {
                activity.loadIcon();
                activity.setupPager();
            } else
                activity.taskDetailFragment.setTaskList(items);
            if (activity.needRefresh) {
                //更新任务状态，检查是否显示：审核失败
                activity.loadIcon();
            }
            // Both flags are cleared here, so a later result takes the update path and a later
            // error only closes the loading dialog.
            activity.created = false;
            activity.needRefresh = false;
            // For a user-targeted task (userTargeted 1), each item whose status is not -1
            // overwrites rewardAmount, the task type and the upload limit, so the last such item
            // wins. For example, with statuses -1, 0 and 2, the third item's values remain, and
            // its reward numbers are copied too.
            if (1 == activity.taskInfo.getUserTargeted() && items != null) {
                for (int i = 0; i < items.size(); i++) {
                    TaskInfoBean.TaskItemsDetailBean itemBean = items.get(i);
                    if (itemBean != null) {
                        int status = itemBean.getStatus();
                        if (-1 == status) {
                            continue;
                        } else if (2 == status) {
                            activity.taskInfo.setRewardNum(itemBean.getRewardNum());
                            activity.taskInfo.setRewardNumB(itemBean.getRewardNumB());
                        }
                        activity.rewardAmount = itemBean.getTaskId();
                        activity.taskInfo.setTaskType(itemBean.getCheckType());
                        activity.maxPicCount = itemBean.getUploadNum();
                    }
                }
            }
            // Runs after the loop, once taskInfo and rewardAmount hold their final values.
            activity.updateButtonState();
            // The download manager gets the game's download URL and is bound to the activity only
            // when both the manager and gameInfo exist.
            if (activity.downloadManager != null && null != activity.gameInfo) {
                activity.downloadManager.setCurrentUrl(activity.gameInfo.getDownloadUrl());
                activity.downloadManager.bindTask(activity);
            }
            activity.viewAnimator.setDisplayedChild(0);
        } else {
            activity.viewAnimator.setDisplayedChild(1);
        }
    }
}
