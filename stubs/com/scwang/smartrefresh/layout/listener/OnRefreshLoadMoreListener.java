/* Stand-in for SmartRefreshLayout 1.x (not served here): refresh and load-more listener in one. */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener extends OnLoadMoreListener, OnRefreshListener {
    @Override
    default void onLoadMore(RefreshLayout layout) {
    }

    @Override
    default void onRefresh(RefreshLayout layout) {
    }
}
