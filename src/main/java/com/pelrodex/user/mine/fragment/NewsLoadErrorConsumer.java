/*
 * Error handler for news-list requests: both indicators end marked as failed, the failure view
 * appears only when no news is held, so loaded items stay visible, and a network error is always
 * shown.
 */
package com.pelrodex.user.mine.fragment;

import com.pelrodex.base.util.NetworkUtil2;

import io.reactivex.functions.Consumer;

class NewsLoadErrorConsumer implements Consumer<Throwable> {
    final CollectionNewsFragment fragment;

    NewsLoadErrorConsumer(CollectionNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        fragment.refreshLayout.finishRefresh(false);
        fragment.refreshLayout.finishLoadMore(false);
        if (fragment.newsList.size() == 0) {
            fragment.statusView.showFailedDefault();
        }
        NetworkUtil2.showNetworkError(fragment.getActivity());
    }
}
