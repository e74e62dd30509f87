/*
 * Success callback for TopicDetailViewModel.cancelUpAction that ignores the returned Result, so a
 * completed cancel publishes nothing to observers.
 */
package com.pelrodex.moments.detail.viewmodel;

import com.evvenix.net.Result;

import io.reactivex.functions.Consumer;

class CancelUpActionSuccessConsumer implements Consumer<Result<Boolean>> {
    final TopicDetailViewModel viewModel;

    CancelUpActionSuccessConsumer(final TopicDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Result<Boolean> result) {
    }
}
