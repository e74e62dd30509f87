/*
 * Pull-to-refresh handler that finishes the refresh on the activity's refreshLayout right away;
 * this listener reloads no data.
 */
package com.pelrodex.moments.detail.view;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class RefreshListener implements OnRefreshListener {

    final TopicDetaiActivity activity;

    RefreshListener(TopicDetaiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        activity.refreshLayout.finishRefresh();
    }
}
