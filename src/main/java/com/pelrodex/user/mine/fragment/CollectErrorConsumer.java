/*
 * Error callback for MyCollectFragment list requests; unlike the dynamic and message-board
 * variants, it does not check whether the failed call was a refresh.
 */
package com.pelrodex.user.mine.fragment;

import com.pelrodex.base.util.NetworkUtil2;

import io.reactivex.functions.Consumer;

class CollectErrorConsumer implements Consumer<Throwable> {

    CollectErrorConsumer(MyCollectFragment fragment) {
        this.fragment = fragment;
    }

    final MyCollectFragment fragment;

    @Override
    public void accept(Throwable throwable) throws Exception {
        fragment.refreshLayout.finishRefresh(false);
        fragment.refreshLayout.finishLoadMore(false);
        // The failure page appears only when the list is empty, so items already loaded survive a
        // failed load-more.
        if(fragment.items.size() == 0) {
            fragment.statusView.showFailedDefault();
        }
        NetworkUtil2.handleError(fragment.activity);
    }
}
