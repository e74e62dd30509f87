/*
 * Handles a failed collection-cards request for LSCSCollectionCardsFragment, using the fragment's
 * page counter to choose between a full-screen status and a toast.
 */
package com.pelrodex.user.mine.fragment;

import com.evvenix.net.exception.NetException;

import io.reactivex.functions.Consumer;

class CardsErrorConsumer implements Consumer<Throwable> {
    final LSCSCollectionCardsFragment fragment;

    CardsErrorConsumer(LSCSCollectionCardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // On the first page nothing is listed yet, so the whole area shows either the no-network
        // state or the retry state.
        if (fragment.page == 0) {
            if (throwable instanceof NetException) {
                fragment.statusHelper.showNoNet();
            } else {
                fragment.statusHelper.showDefaultRetry();
            }
        } else {
            if (throwable instanceof NetException) {
                fragment.showToast("网络不给力，请检查网络设置");
            } else {
                fragment.showToast("加载失败，请重新加载");
            }
            // A later page keeps the current list, and both indicators are closed as failed,
            // whichever one started the load.
            fragment.refreshLayout.finishRefresh(false);
            fragment.refreshLayout.finishLoadMore(false);
        }
    }
}
