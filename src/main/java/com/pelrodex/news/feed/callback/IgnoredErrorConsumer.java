/*
 * Error handler that swallows any Throwable with no side effect, touching neither the presenter
 * nor its view.
 */
package com.pelrodex.news.feed.callback;

/**
 * 忽略的错误消费者
 */
class IgnoredErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final NewsHomePresenter host;

    IgnoredErrorConsumer(NewsHomePresenter host) {
        this.host = host;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {

    }
}
