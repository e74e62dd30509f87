/* Stand-in for SmartRefreshLayout 1.x (not served here): load-more listener. */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    /** A load-more has started. */
    void onLoadMore(RefreshLayout layout);
}
