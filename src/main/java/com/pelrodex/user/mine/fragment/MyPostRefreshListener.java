package com.pelrodex.user.mine.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Load-more reloads posts with refresh false and refresh with refresh true. The flag is passed on
 * unchanged.
 */
class MyPostRefreshListener implements OnRefreshLoadMoreListener {
    final MyPostFragment fragment;

    MyPostRefreshListener(MyPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        fragment.requestPosts(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.requestPosts(true);
    }
}
