package com.pelrodex.news.feed.callback;

/**
 * 出错时以 false 通知视图的消费者
 */
class BannerLoadErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final NewsHomePresenter host;

    BannerLoadErrorConsumer(NewsHomePresenter host) {
        this.host = host;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Any error reports false to setHasContent, only while a view is attached.
        if (host.view != null) {
            host.view.setHasContent(false);
        }
    }
}
