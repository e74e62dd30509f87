/*
 * Pull listener for the message screen: pulling down calls activity.loadMessages(false), and the
 * load-more callback has an empty body, so pulling up starts no request.
 */
package com.pelrodex.user.mine.activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

class BrawlStarMessageRefreshListener implements OnRefreshLoadMoreListener {
    final BrawlStarMessageActivity activity;

    BrawlStarMessageRefreshListener(BrawlStarMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        activity.loadMessages(false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    }
}
