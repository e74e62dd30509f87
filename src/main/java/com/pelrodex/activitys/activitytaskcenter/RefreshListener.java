/*
 * Ends each pull-to-refresh at once and marks load-more as having no more data, without loading
 * anything. Both calls act on presenter.refreshLayout rather than on the layout passed in.
 */
package com.pelrodex.activitys.activitytaskcenter;

import android.support.annotation.NonNull;

class RefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {
    final PluginHelperTaskCenter presenter;

    RefreshListener(PluginHelperTaskCenter pluginHelperTaskCenter) {
        this.presenter = pluginHelperTaskCenter;
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        presenter.refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        presenter.refreshLayout.finishLoadMoreWithNoMoreData();
    }
}
