/*
 * Error handler that discards any Throwable without logging it or touching the presenter or its
 * view.
 */
package com.pelrodex.news.feed.callback;

/**
 * 静默错误消费者
 */
class SilentErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final NewsHomePresenter host;

    SilentErrorConsumer(NewsHomePresenter host) {
        this.host = host;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {

    }
}
