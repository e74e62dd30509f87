package com.pelrodex.news.feed.callback;

/**
 * 出错时以 false 通知视图的消费者
 */
class BannerLoadErrorFallbackConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final NewsHomePresenter host;

    BannerLoadErrorFallbackConsumer(NewsHomePresenter host) {
        this.host = host;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Errors report false to setHasContent; with no view attached nothing happens.
        if (host.view != null) {
            host.view.setHasContent(false);
        }
    }
}
