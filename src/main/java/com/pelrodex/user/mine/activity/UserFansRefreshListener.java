/*
 * Pulling down reloads page 1 with isRefresh true, and loading more asks for the page after
 * activity.page with isRefresh false.
 */
package com.pelrodex.user.mine.activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

class UserFansRefreshListener implements OnRefreshLoadMoreListener {
    final UserFansAndAttentionActivity activity;

    UserFansRefreshListener(UserFansAndAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Only reads page here; for example, page 2 requests page 3, and whether page moves
        // forward is up to loadList.
        activity.loadList(activity.page + 1, false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        activity.loadList(1, true);
    }
}
