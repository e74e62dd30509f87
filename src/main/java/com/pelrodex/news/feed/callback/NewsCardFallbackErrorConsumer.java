/*
 * On any card request error, dispatches load event 2 through the presenter, but only while a view
 * is attached.
 */
package com.pelrodex.news.feed.callback;

/**
 * 请求出错时分发加载事件 2 的消费者
 */
class NewsCardFallbackErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final NewsHomePresenter host;

    NewsCardFallbackErrorConsumer(NewsHomePresenter host) {
        this.host = host;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (host.view == null) return;
        host.dispatchLoadEvent(2);
    }
}
