/*
 * Error callback for TopicDetailViewModel.deleteTopic that reports any failure as false on
 * mDeleteTopicData, so observers see one result either way.
 */
package com.pelrodex.moments.detail.viewmodel;

import io.reactivex.functions.Consumer;

class DeleteTopicErrorConsumer implements Consumer<Throwable> {
    final TopicDetailViewModel viewModel;

    DeleteTopicErrorConsumer(final TopicDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Throwable throwable) {
        this.viewModel.mDeleteTopicData.setValue(false);
    }
}
