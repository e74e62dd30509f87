/*
 * Rewarded-video callback for one task: a verified reward records the task as pending on the task
 * center, and a video error shows a failure toast.
 */
package com.pelrodex.activitys.activitytaskcenter;

import com.pelrodex.advertnew.rewardvideo.RewardVideoManager;
import com.pelrodex.base.util.ToastUtil;

class RewardAdCallback implements RewardVideoManager.RewardCallback {
    final ActivityTaskCenter center;
    final BeanTask.TasksBean task;

    RewardAdCallback(ActivityTaskCenter taskCenter, BeanTask.TasksBean bean) {
        center = taskCenter;
        task = bean;
    }

    @Override
    public void onVideoError() {
        ToastUtil.showToast("激励广告异常，领取奖励失败");
    }

    @Override
    public void onRewardVerified() {
        // Only records the task; PendingRewardRunnable makes the claim later.
        center.pendingTask = task;
    }
}
