/*
 * Routes the refresh layout's gestures to GrayListActivity.loadBlackList. pageIndex is read at the
 * moment of the gesture, and only onBlackListLoaded advances it, after the page arrives.
 */
package com.pelrodex.user.setting.activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

class GrayListRefreshListener implements OnRefreshLoadMoreListener {
    final GrayListActivity activity;

    GrayListRefreshListener(GrayListActivity activity) {
        this.activity = activity;
    }

    // load the next page
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        activity.loadBlackList(activity.pageIndex + 1, false);
    }

    // reload from the first page
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        activity.loadBlackList(1, true);
    }
}
