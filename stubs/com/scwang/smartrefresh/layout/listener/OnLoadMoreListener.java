/* Stand-in for SmartRefreshLayout 1.x (not served here): load-more listener under its public API name. */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.d.a_2;

public interface OnLoadMoreListener extends a_2 {
    void onLoadMore(RefreshLayout layout);

    @Override
    default void a(RefreshLayout layout) {
        onLoadMore(layout);
    }
}
