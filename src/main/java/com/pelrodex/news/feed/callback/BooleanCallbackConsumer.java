package com.pelrodex.news.feed.callback;

/**
 * 布尔回调消费者
 */
class BooleanCallbackConsumer implements io.reactivex.functions.Consumer<Boolean> {
    final NewsHomePresenter host;

    BooleanCallbackConsumer(NewsHomePresenter host) {
        this.host = host;
    }

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        // Passes the boolean to setHasContent; with no view attached it is dropped.
        if (host.view != null) {
            host.view.setHasContent(aBoolean);
        }
    }
}
