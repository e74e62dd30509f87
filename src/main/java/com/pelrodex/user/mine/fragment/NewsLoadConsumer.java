/*
 * Success handler for news-list requests. It ends both pull indicators, whichever started the
 * request, removes the status overlay, and then hands the reply to handleNewsResult with the
 * refresh flag given at construction.
 */
package com.pelrodex.user.mine.fragment;

import com.evvenix.net.Result;
import com.pelrodex.user.mine.entity.MyNewsBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class NewsLoadConsumer implements Consumer<Result<List<MyNewsBean>>> {
    final CollectionNewsFragment fragment;
    final boolean isRefresh;

    NewsLoadConsumer(CollectionNewsFragment collectionNewsFragment, boolean isRefresh) {
        this.fragment = collectionNewsFragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void accept(Result<List<MyNewsBean>> result) throws Exception {
        fragment.refreshLayout.finishRefresh();
        fragment.refreshLayout.finishLoadMore();
        // Done before handleNewsResult, so an empty state shown there is not removed afterwards.
        fragment.statusView.removeStateViews();
        fragment.handleNewsResult(result, isRefresh);
    }
}
