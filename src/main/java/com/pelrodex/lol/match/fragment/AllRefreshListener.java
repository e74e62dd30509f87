package com.pelrodex.lol.match.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.d.d;

/**
 * 加载更多 刷新
 */
class AllRefreshListener implements d {

    final MatchTabAllFragment allFragment;

    AllRefreshListener(MatchTabAllFragment matchTabAllFragment) {
        this.allFragment = matchTabAllFragment;
    }

    @Override
    public void a(RefreshLayout refreshLayout) {
        // 加载更多
        allFragment.loadMatchData();
    }

    @Override
    public void b(RefreshLayout refreshLayout) {
        // 刷新
        allFragment.lastBeginTime = "";
        // Clearing lastBeginTime is the only difference from a(). Both end in loadMatchData.
        allFragment.loadMatchData();
    }
}
