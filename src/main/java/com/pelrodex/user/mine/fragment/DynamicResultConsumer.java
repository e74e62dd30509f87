/*
 * Success callback for MyDynamicFragment feed requests, created per request with its refresh flag.
 */
package com.pelrodex.user.mine.fragment;

import com.evvenix.net.Result;
import com.pelrodex.view.dynamic.entity.DynamicListBean;

import io.reactivex.functions.Consumer;

class DynamicResultConsumer implements Consumer<Result<DynamicListBean>> {

    DynamicResultConsumer(MyDynamicFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    final MyDynamicFragment fragment;
    final boolean isRefresh;

    @Override
    public void accept(Result<DynamicListBean> data) throws Exception {
        // State views are cleared and both spinners are stopped before handleDynamicList merges
        // the page, whether the request was a refresh or a load-more.
        fragment.statusView.removeStateViews();
                        fragment.refreshLayout.finishRefresh();
        fragment.refreshLayout.finishLoadMore();
        fragment.handleDynamicList(data, isRefresh);
    }
}
