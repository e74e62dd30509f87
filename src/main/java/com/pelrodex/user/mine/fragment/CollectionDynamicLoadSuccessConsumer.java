/*
 * Success handler shared by refresh and load-more in CollectionDynamicFragment; it closes both
 * indicators and clears the status views before handing the result and the refresh flag to
 * handleDynamicResult.
 */
package com.pelrodex.user.mine.fragment;

import com.evvenix.net.Result;
import com.pelrodex.view.dynamic.entity.DynamicBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class CollectionDynamicLoadSuccessConsumer implements Consumer<Result<List<DynamicBean>>> {
    final CollectionDynamicFragment fragment;
    /**
     * True when the request came from pull-to-refresh, false when it came from load-more.
     */
    final boolean refresh;

    CollectionDynamicLoadSuccessConsumer(CollectionDynamicFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void accept(Result<List<DynamicBean>> result) throws Exception {
        fragment.refreshLayout.finishRefresh();
        fragment.refreshLayout.finishLoadMore();
        fragment.statusView.removeStateViews();
        fragment.handleDynamicResult(result, refresh);
    }
}
