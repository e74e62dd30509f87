/*
 * Error callback for TopicDetailViewModel.cancelUpAction that discards the throwable, so a failed
 * request changes no view-model state.
 */
package com.pelrodex.moments.detail.viewmodel;

import io.reactivex.functions.Consumer;

class CancelUpActionErrorConsumer implements Consumer<Throwable> {
    final TopicDetailViewModel viewModel;

    CancelUpActionErrorConsumer(final TopicDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Throwable throwable) {
    }
}
