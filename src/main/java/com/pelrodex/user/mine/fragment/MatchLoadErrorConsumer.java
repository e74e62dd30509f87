/*
 * Error handler for match-list requests: both indicators end marked as failed, the failure view
 * appears only when no matches are held, so loaded items stay visible, and a network error is
 * always shown.
 */
package com.pelrodex.user.mine.fragment;

import com.pelrodex.base.util.NetworkUtil2;

import io.reactivex.functions.Consumer;

class MatchLoadErrorConsumer implements Consumer<Throwable> {
    final CollectionMatchFragment fragment;

    MatchLoadErrorConsumer(CollectionMatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        fragment.refreshLayout.finishRefresh(false);
        fragment.refreshLayout.finishLoadMore(false);
        if (fragment.matchList.size() == 0) {
            fragment.statusView.showFailedDefault();
        }
        NetworkUtil2.showNetworkError(fragment.getActivity());
    }
}
