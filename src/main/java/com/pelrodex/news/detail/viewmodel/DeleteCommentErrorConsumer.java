/*
 * On any error from the delete stream, shows the same delete-failed toast as an unsuccessful
 * result and leaves the CommentViewModel unchanged.
 */
package com.pelrodex.news.detail.viewmodel;

import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

class DeleteCommentErrorConsumer implements Consumer<Throwable> {

    final CommentViewModel viewModel;

    DeleteCommentErrorConsumer(CommentViewModel model){
        viewModel = model;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        ToastUtil.showToast("删除失败");
    }
}
