/*
 * Throwable consumer that keeps a NewsDetailViewModel reference; accept neither inspects the error
 * nor alters any view model state.
 */
package com.pelrodex.news.detail.viewmodel;

import io.reactivex.functions.Consumer;

class FavoriteRemoveErrorConsumer implements Consumer<Throwable> {

    final NewsDetailViewModel viewModel;

    FavoriteRemoveErrorConsumer(NewsDetailViewModel model) {
        this.viewModel = model;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
    }
}
