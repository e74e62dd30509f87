/*
 * Success handler for match-list requests. It ends both the refresh and load-more indicators,
 * whichever pull started the request, removes the status overlay, and passes the reply to
 * handleMatchResult with the refresh flag fixed at construction.
 */
package com.pelrodex.user.mine.fragment;

import com.evvenix.net.Result;
import com.pelrodex.user.mine.entity.MyMatchBean;

import io.reactivex.functions.Consumer;

class MatchLoadConsumer implements Consumer<Result<MyMatchBean>> {
    final CollectionMatchFragment fragment;
    final boolean isRefresh;

    MatchLoadConsumer(CollectionMatchFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void accept(Result<MyMatchBean> result) throws Exception {
        fragment.refreshLayout.finishRefresh();
        fragment.refreshLayout.finishLoadMore();
        // Removing the state views before handling the reply keeps the empty state that
        // handleMatchResult may show.
        fragment.statusView.removeStateViews();
        fragment.handleMatchResult(result, this.isRefresh);
    }
}
