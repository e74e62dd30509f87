/*
 * Error callback for MyDynamicFragment feed requests, holding the refresh flag of the request that
 * failed.
 */
package com.pelrodex.user.mine.fragment;

import io.reactivex.functions.Consumer;

class DynamicErrorConsumer implements Consumer<Throwable> {

    DynamicErrorConsumer(MyDynamicFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    final MyDynamicFragment fragment;
    final boolean isRefresh;

    @Override
    public void accept(Throwable throwable) throws Exception {
        fragment.refreshLayout.finishRefresh(false);
        fragment.refreshLayout.finishLoadMore(false);
        // Only a failed refresh with an empty feed shows the failure page; a failed load-more
        // leaves the current entries on screen.
        if(isRefresh && fragment.dynamicList.size() == 0) {
            fragment.statusView.showFailedDefault();
        }
    }
}
