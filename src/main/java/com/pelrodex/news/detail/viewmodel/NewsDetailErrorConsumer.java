/*
 * Error consumer holding a NewsDetailViewModel; accept takes the Throwable and returns without
 * changing the view model or reporting anything.
 */
package com.pelrodex.news.detail.viewmodel;

import io.reactivex.functions.Consumer;

class NewsDetailErrorConsumer implements Consumer<Throwable> {

    final NewsDetailViewModel viewModel;

    NewsDetailErrorConsumer(NewsDetailViewModel model) {
        this.viewModel = model;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
    }
}
