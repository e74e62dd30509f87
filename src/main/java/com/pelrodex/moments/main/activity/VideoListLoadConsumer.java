/*
 * Builds the first screen of the vertical video list from one response: clears the list, puts the
 * before videos ahead of the after videos, and starts at the first after video.
 */
package com.pelrodex.moments.main.activity;

import android.view.View;

import com.evvenix.net.Result;
import com.pelrodex.moments.main.entity.VideoListBean;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 第一页（timeline "now"）：before 是打开的视频之前的，after 从打开的视频开始；从 after 的第一条播起
 */
class VideoListLoadConsumer implements Consumer<Result<VideoListBean>> {
    final VideoListPlayActivity activity;

    VideoListLoadConsumer(VideoListPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<VideoListBean> result) throws Exception {
        VideoListBean bean = result.getData();
        List<VideoListBean.VideoBean> before = bean == null ? null : bean.getBefore();
        List<VideoListBean.VideoBean> after = bean == null ? null : bean.getAfter();
        // Cleared even when the response has no data, so a reload never keeps old rows.
        activity.videos.clear();
        if (before != null) {
            activity.videos.addAll(before);
        }
        if (after != null) {
            activity.videos.addAll(after);
        }
        activity.adapter.notifyDataSetChanged();
        if (activity.videos.isEmpty()) {
            activity.noNetworkView.setVisibility(View.VISIBLE);
            return;
        }
        // Example: 3 before and 4 after gives position 3; with 3 before and no after the list has
        // 3 rows and the min clamps it to 2.
        activity.currentPosition = Math.min(before == null ? 0 : before.size(), activity.videos.size() - 1);
        activity.recyclerView.scrollToPosition(activity.currentPosition);
        activity.refreshCurrentItem();
    }
}
