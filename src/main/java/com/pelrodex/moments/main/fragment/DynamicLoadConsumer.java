/*
 * Handles a successful dynamic-list response. It ends both the refresh and the load-more
 * animations and clears the status views. It then passes the result, with the refresh flag fixed
 * at construction, to onDynamicListLoaded.
 */
package com.pelrodex.moments.main.fragment;

import com.evvenix.net.Result;
import com.pelrodex.view.dynamic.entity.DynamicBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class DynamicLoadConsumer implements Consumer<Result<List<DynamicBean>>> {
    final DynamicListFragment fragment;
    final boolean refresh;

    DynamicLoadConsumer(DynamicListFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void accept(Result<List<DynamicBean>> listResult) throws Exception {
        fragment.refreshLayout.finishRefresh();
        fragment.refreshLayout.finishLoadMore();
        fragment.loadStatusView.removeStateViews();
        fragment.onDynamicListLoaded(listResult, refresh);
    }
}
