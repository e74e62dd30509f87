package com.pelrodex.lol.match.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 加载更多 刷新
 */
class AllRefreshListener implements OnRefreshLoadMoreListener {

    final MatchTabAllFragment allFragment;

    AllRefreshListener(MatchTabAllFragment matchTabAllFragment) {
        this.allFragment = matchTabAllFragment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // 加载更多
        allFragment.loadMatchData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // 刷新
        allFragment.lastBeginTime = "";
        // Clearing lastBeginTime is the only difference from onLoadMore. Both end in loadMatchData.
        allFragment.loadMatchData();
    }
}
