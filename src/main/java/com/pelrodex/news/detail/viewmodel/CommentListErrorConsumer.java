/*
 * RxJava error callback bound to a CommentListViewModel; accept receives the Throwable and leaves
 * the view model untouched.
 */
package com.pelrodex.news.detail.viewmodel;

import io.reactivex.functions.Consumer;

class CommentListErrorConsumer implements Consumer<Throwable> {

    final CommentListViewModel viewModel;

    CommentListErrorConsumer(CommentListViewModel model) {
        this.viewModel = model;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {

    }
}
