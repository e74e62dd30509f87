/*
 * Any error dispatches load event 4 through the presenter, provided a view is attached; otherwise
 * nothing happens.
 */
package com.pelrodex.news.feed.callback;

/**
 * 请求出错时分发加载事件 4 的消费者
 */
class NewsTypeAppendErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final NewsHomePresenter host;

    NewsTypeAppendErrorConsumer(NewsHomePresenter host) {
        this.host = host;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (host.view == null) return;
        host.dispatchLoadEvent(4);
    }
}
