/*
 * Handles a successful article list response for MyArticleFragment, remembering whether the
 * request was a refresh or a load-more.
 */
package com.pelrodex.user.mine.fragment;

import com.evvenix.net.Result;
import com.pelrodex.user.mine.entity.MyArticleBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class ArticleResultConsumer implements Consumer<Result<List<MyArticleBean>>> {
    final MyArticleFragment fragment;
    final boolean refresh;

    ArticleResultConsumer(MyArticleFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void accept(Result<List<MyArticleBean>> result) throws Exception {
        // Both spinners are stopped whichever one started, and the state views are cleared before
        // handleResult decides what to show.
        fragment.refreshLayout.finishRefresh();
        fragment.refreshLayout.finishLoadMore();
        fragment.statusView.removeStateViews();
        fragment.handleResult(result, refresh);
    }
}
