/*
 * Success callback for MyCollectFragment list requests, built per request with its refresh flag so
 * handleResult knows whether to replace the list or append to it.
 */
package com.pelrodex.user.mine.fragment;

import com.evvenix.net.Result;
import com.pelrodex.user.mine.entity.MyCollectBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class CollectResultConsumer implements Consumer<Result<List<MyCollectBean>>> {

    CollectResultConsumer(MyCollectFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    final MyCollectFragment fragment;
    final boolean isRefresh;

    @Override
    public void accept(Result<List<MyCollectBean>> data) throws Exception {
        // Both spinners are stopped and the state views cleared before the hand-off, because one
        // consumer serves both refresh and load-more.
        fragment.refreshLayout.finishRefresh();
        fragment.refreshLayout.finishLoadMore();
        fragment.statusView.removeStateViews();
        fragment.handleResult(data, isRefresh);
    }
}
