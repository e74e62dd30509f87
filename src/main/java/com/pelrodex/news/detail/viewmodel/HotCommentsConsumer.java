/*
 * Publishes a fetched list of comment details to the view model's hot-list LiveData, but only when
 * both the result and its list are present.
 */
package com.pelrodex.news.detail.viewmodel;

import com.evvenix.net.Result;
import com.pelrodex.view.comment.entity.CommentDetailBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class HotCommentsConsumer implements Consumer<Result<List<CommentDetailBean>>> {

    final CommentListViewModel viewModel;

    HotCommentsConsumer(CommentListViewModel model) {
        this.viewModel = model;
    }

    @Override
    public void accept(Result<List<CommentDetailBean>> listResult) throws Exception {
        if (listResult == null) {
            return;
        }
        List<CommentDetailBean> list = listResult.getData();
        // An empty list is skipped rather than posted, so observers keep the last list they
        // received instead of being cleared.
        if (list == null || list.size() == 0) {
            return;
        }
        this.viewModel.mHotListLiveData.setValue(list);
    }
}
