/*
 * Handles the response for earlier videos: prepends them to the list and shifts the tracked
 * positions by the same count, so they still point at the same videos.
 */
package com.pelrodex.moments.main.activity;

import com.evvenix.net.Result;
import com.pelrodex.moments.main.entity.VideoListBean;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 更前面的视频插在列表开头，当前位置随之后移，正在看的视频不变；空页表示没有更多
 */
class PreviousPageConsumer implements Consumer<Result<VideoListBean>> {
    final VideoListPlayActivity activity;

    PreviousPageConsumer(VideoListPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<VideoListBean> result) throws Exception {
        activity.loadingBefore = false;
        List<VideoListBean.VideoBean> before = result.getData() == null ? null : result.getData().getBefore();
        if (before == null || before.isEmpty()) {
            activity.noMoreBefore = true;
            return;
        }
        activity.videos.addAll(0, before);
        // Example: with 5 prepended and currentPosition 2, it becomes 7, still the same video.
        activity.currentPosition += before.size();
        // A negative previousPosition means none is tracked, so it is left as is.
        if (activity.previousPosition >= 0) {
            activity.previousPosition += before.size();
        }
        activity.adapter.notifyItemRangeInserted(0, before.size());
    }
}
