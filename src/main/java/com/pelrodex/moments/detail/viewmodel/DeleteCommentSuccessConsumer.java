/*
 * Success callback for TopicCommentViewModel.deleteComment that turns the server reply into a
 * single Boolean on mDeleteCommentData.
 */
package com.pelrodex.moments.detail.viewmodel;

import com.evvenix.net.Result;
import com.pelrodex.router.entity.BooleanBean;

import io.reactivex.functions.Consumer;

class DeleteCommentSuccessConsumer implements Consumer<Result<BooleanBean>> {
    final TopicCommentViewModel viewModel;

    DeleteCommentSuccessConsumer(final TopicCommentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Result<BooleanBean> result) {
        // A missing result or payload counts as failure, so observers get one true or false per
        // response rather than nothing.
        if (result == null || result.getData() == null) {
            this.viewModel.mDeleteCommentData.setValue(false);
            return;
        }
        boolean isSuccess = result.getData().isIs_success();
        this.viewModel.mDeleteCommentData.setValue(isSuccess);
    }
}
