/*
 * Feed load failure: ends both refresh and load-more as failed and reports the network error.
 */
package com.pelrodex.user.mine.activity;

import com.pelrodex.base.util.NetworkUtil2;

import io.reactivex.functions.Consumer;

class MyDynamicLoadErrorConsumer implements Consumer<Throwable> {
    final MyDynamicActivity activity;

    MyDynamicLoadErrorConsumer(MyDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.refreshLayout.finishRefresh(false);
        activity.refreshLayout.finishLoadMore(false);

        NetworkUtil2.showNetworkError(activity);

        // The failure view covers the screen only when nothing has loaded yet, so entries already
        // on screen stay visible.
        if (activity.dynamicList.size() == 0) {
            activity.statusView.showFailedDefault();
        }
    }
}
