/*
 * Success handler shared by refresh and load-more in UserArticleFragment; it ends both indicators,
 * removes the status views and then hands the result and refresh flag to onPostsLoaded.
 */
package com.pelrodex.user.mine.fragment;

import com.evvenix.net.Result;
import com.pelrodex.user.mine.entity.MyPostBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class UserArticleLoadSuccessConsumer implements Consumer<Result<List<MyPostBean>>> {
    final UserArticleFragment fragment;
    /**
     * Set by whoever builds this consumer: true for pull-to-refresh, false for load-more.
     */
    final boolean refresh;

    UserArticleLoadSuccessConsumer(UserArticleFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void accept(Result<List<MyPostBean>> result) throws Exception {
        fragment.refreshLayout.finishRefresh();
        fragment.refreshLayout.finishLoadMore();
        fragment.statusView.removeStateViews();
        fragment.onPostsLoaded(result, refresh);
    }
}
