/*
 * Receives the list of feedback content options. It clears the status overlay, then either appends
 * the items and builds their option views or shows the empty state.
 */
package com.pelrodex.user.setting.activity;

import com.evvenix.net.Result;
import com.pelrodex.user.setting.entity.FeedBackContentBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class FeedBackContentListConsumer implements Consumer<Result<List<FeedBackContentBean>>> {

    final FeedBackContentActivity feedBackContentActivity;
    FeedBackContentListConsumer(FeedBackContentActivity activity) {
        this.feedBackContentActivity = activity;
    }

    @Override
    public void accept(Result<List<FeedBackContentBean>> result) throws Exception {
        // Removed first, so the loading or failed overlay never stays over the result, whichever
        // branch runs.
        feedBackContentActivity.statusView.removeStateViews();
        List<FeedBackContentBean> contentBeanList = result.getData();
        if (contentBeanList != null && contentBeanList.size() != 0) {
            // addAll appends rather than replaces: if the screen loads twice without the list
            // being cleared, each option appears twice.
            feedBackContentActivity.contentItems.addAll(contentBeanList);
            feedBackContentActivity.addContentOptions();
        } else {
            // A null list and a zero-length list both lead here.
            feedBackContentActivity.statusView.showEmpty();
        }
    }
}
