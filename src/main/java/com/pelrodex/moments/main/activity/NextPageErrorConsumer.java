/*
 * Error path of the next-page load that only clears loadingAfter, leaving noMoreAfter unset and
 * the list unchanged.
 */
package com.pelrodex.moments.main.activity;

import io.reactivex.functions.Consumer;

/**
 * 失败后允许下次翻到末尾时再请求
 */
class NextPageErrorConsumer implements Consumer<Throwable> {
    final VideoListPlayActivity activity;

    NextPageErrorConsumer(VideoListPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.loadingAfter = false;
    }
}
