/*
 * Any error dispatches load event 4 through the presenter, as long as a view is attached;
 * otherwise it is ignored.
 */
package com.pelrodex.news.feed.callback;

/**
 * 请求出错时分发加载事件 4 的消费者
 */
class NewsTypeRetryErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final NewsHomePresenter host;

    NewsTypeRetryErrorConsumer(NewsHomePresenter host) {
        this.host = host;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (host.view == null) return;
        host.dispatchLoadEvent(4);
    }
}
