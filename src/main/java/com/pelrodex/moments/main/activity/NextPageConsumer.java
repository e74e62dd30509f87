/*
 * Handles the reply for the page after the loaded videos. It clears loadingAfter first, so
 * whatever the outcome, the next request is no longer blocked by this one.
 */
package com.pelrodex.moments.main.activity;

import com.evvenix.net.Result;
import com.pelrodex.moments.main.entity.VideoListBean;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 更后面的视频接在列表末尾；空页表示没有更多，之后不再请求
 */
class NextPageConsumer implements Consumer<Result<VideoListBean>> {
    final VideoListPlayActivity activity;

    NextPageConsumer(VideoListPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<VideoListBean> result) throws Exception {
        activity.loadingAfter = false;
        // A null body and an empty list both set noMoreAfter.
        List<VideoListBean.VideoBean> after = result.getData() == null ? null : result.getData().getAfter();
        if (after == null || after.isEmpty()) {
            activity.noMoreAfter = true;
            return;
        }
        int start = activity.videos.size();
        activity.videos.addAll(after);
        // start is the old size: with 10 videos and 5 new ones, the adapter is told of 5 items
        // inserted at position 10.
        activity.adapter.notifyItemRangeInserted(start, after.size());
    }
}
