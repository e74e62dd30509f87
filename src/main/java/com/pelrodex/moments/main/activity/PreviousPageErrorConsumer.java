/*
 * Clears the loading flag after a failed earlier-videos request; noMoreBefore stays unset, so the
 * request can go out again.
 */
package com.pelrodex.moments.main.activity;

import io.reactivex.functions.Consumer;

/**
 * 失败后允许下次回到开头时再请求
 */
class PreviousPageErrorConsumer implements Consumer<Throwable> {
    final VideoListPlayActivity activity;

    PreviousPageErrorConsumer(VideoListPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.loadingBefore = false;
    }
}
