/*
 * RxJava Throwable callback holding a NewsDetailViewModel; accept returns without reading the
 * error or changing the view model.
 */
package com.pelrodex.news.detail.viewmodel;

import io.reactivex.functions.Consumer;

class FavoriteAddErrorConsumer implements Consumer<Throwable> {

    final NewsDetailViewModel viewModel;

    FavoriteAddErrorConsumer(NewsDetailViewModel model) {
        this.viewModel = model;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
    }
}
