/*
 * Error callback for TopicCommentViewModel.deleteComment that reports any failure as false on
 * mDeleteCommentData, the same value a server refusal gives.
 */
package com.pelrodex.moments.detail.viewmodel;

import io.reactivex.functions.Consumer;

class DeleteCommentErrorConsumer implements Consumer<Throwable> {
    final TopicCommentViewModel viewModel;

    DeleteCommentErrorConsumer(final TopicCommentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Throwable throwable) {
        this.viewModel.mDeleteCommentData.setValue(false);
    }
}
