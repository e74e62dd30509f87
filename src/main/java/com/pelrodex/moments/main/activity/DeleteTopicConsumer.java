/*
 * Success handler for deleting the current topic. The topic id is captured in the constructor from
 * the activity's current position, so the event names the topic shown when the request was made,
 * even if the user moves on before the reply. A missing body or a false success flag counts as
 * failure and keeps the page open.
 */
package com.pelrodex.moments.main.activity;

import com.evvenix.net.Result;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.router.entity.BooleanBean;
import com.pelrodex.router.event.DeleteTopicEvent;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * 删除成功后通知列表页移除这条动态并关闭本页
 */
class DeleteTopicConsumer implements Consumer<Result<BooleanBean>> {
    final VideoListPlayActivity activity;
    final String topicId;

    DeleteTopicConsumer(VideoListPlayActivity activity) {
        this.activity = activity;
        this.topicId = activity.videos.get(activity.currentPosition).getId();
    }

    @Override
    public void accept(Result<BooleanBean> result) throws Exception {
        if (result.getData() == null || !result.getData().isIs_success()) {
            ToastUtil.showToast(activity, "删除失败");
            return;
        }
        ToastUtil.showToast(activity, "删除成功");
        DeleteTopicEvent event = new DeleteTopicEvent();
        event.setTopicId(topicId);
        // Posted on the default EventBus before finish, so subscribers receive the id as this page
        // closes.
        EventBus.getDefault().post(event);
        activity.finish();
    }
}
