/*
 * Success handler for claiming a task reward: it logs the claim, shows a dialog with the reward
 * amount and reloads the task list.
 */
package com.pelrodex.activitys.activitytaskcenter;

import com.evvenix.net.Result;

import app.ui.LogUtils;
import io.reactivex.functions.Consumer;

class RewardClaimConsumer implements Consumer<Result<BeanGetTask>> {
    final ActivityTaskCenter center;

    RewardClaimConsumer(ActivityTaskCenter tasskCenter) {
        center = tasskCenter;
    }

    @Override
    public void accept(Result<BeanGetTask> result) throws Exception {
        LogUtils.logInfo("奖励领取成功");
        BeanGetTask data = result.getData();
        // With null data only the log line runs; no dialog appears and the list is not reloaded.
        if (data != null) {
            RewardDialog rewardDialog = new RewardDialog(center, data.getReward_num());
            rewardDialog.show();
            center.loadTaskList();
        }
    }
}
