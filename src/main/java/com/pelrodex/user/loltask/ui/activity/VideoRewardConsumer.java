/*
 * Turns a video reward response into a dialog. It returns silently when the result or its data is
 * null; otherwise it fills reward_num into the user_task_video_reward format string and shows it
 * through the activity's showRewardDialog.
 */
package com.pelrodex.user.loltask.ui.activity;

import com.evvenix.net.Result;
import com.pelrodex.user.R;
import com.pelrodex.user.loltask.bean.VideoRewardInfoBean;

class VideoRewardConsumer implements io.reactivex.functions.Consumer<Result<VideoRewardInfoBean>> {
    final UserTaskActivity activity;

    VideoRewardConsumer(UserTaskActivity userTaskActivity) {

        this.activity = userTaskActivity;
    }

    @Override
    public void accept(Result<VideoRewardInfoBean> result) throws Exception {
        if (null == result) {
            return;
        }
        VideoRewardInfoBean videoRewardInfoBean = result.getData();
        if (null == videoRewardInfoBean) {
            return;
        }
        String reward_num = videoRewardInfoBean.getReward_num();
        String rewardTips = String.format(activity.getResources().getString(R.string.user_task_video_reward), reward_num);
        activity.showRewardDialog(rewardTips);
    }
}
