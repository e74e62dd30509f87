/*
 * Connects the pull-to-refresh and load-more gestures of the refresh layout to the fragment.
 */
package com.pelrodex.home.main.activity.fragments.fragmentrecommen;

import com.pelrodex.advertnew.loader.AdvertLoader;

/**
 * Load-more continues from the stored bean; refresh restarts a full refresh.
 */
class RefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {
    final FragmentRecommen fragment;

    RefreshListener(FragmentRecommen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // Load-more has nothing to add before the first successful load or after the second stage
        // has been appended, so it closes at once.
        if (!fragment.canRefresh || fragment.recommenBean == null) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        // Ends the footer animation after 900 ms, just before the 1000 ms task that appends the
        // items.
        refreshLayout.finishLoadMore(900);
        //加载广告
        AdvertLoader.getInstance().loadRecommendList(fragment.getActivity(), 2);
        // Cleared before the task runs, so another gesture in the meantime takes the early exit.
        fragment.canRefresh = false;

        fragment.titleText.postDelayed(new RefreshDelayTask(this, refreshLayout), 1000);
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        fragment.refresh(true);
    }
}
