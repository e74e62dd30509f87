package com.pelrodex.news.feed.callback;

/**
 * 布尔结果消费者
 */
class BooleanResultConsumer implements io.reactivex.functions.Consumer<Boolean> {
    final NewsHomePresenter host;

    BooleanResultConsumer(NewsHomePresenter host) {
        this.host = host;
    }

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        // Forwards the boolean to setHasContent, only while a view is attached.
        if (host.view != null) {
            host.view.setHasContent(aBoolean);
        }
    }
}
