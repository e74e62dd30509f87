/*
 * Clears hotSearchLoading when the hot-search request fails, so a later requestHotSearch is not
 * dropped by its in-flight guard.
 */
package com.pelrodex.news.feed.callback;

import io.reactivex.functions.Consumer;

class HotSearchErrorConsumer implements Consumer<Throwable> {
    final NewsHomePresenter presenter;

    HotSearchErrorConsumer(NewsHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        presenter.hotSearchLoading = false;
    }
}
