/*
 * On a failed first load, shows the no-network view; the list and current position are left as
 * they were.
 */
package com.pelrodex.moments.main.activity;

import android.view.View;

import io.reactivex.functions.Consumer;

/**
 * 第一页失败时显示可点击重试的无网络提示
 */
class VideoListLoadErrorConsumer implements Consumer<Throwable> {
    final VideoListPlayActivity activity;

    VideoListLoadErrorConsumer(VideoListPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.noNetworkView.setVisibility(View.VISIBLE);
    }
}
