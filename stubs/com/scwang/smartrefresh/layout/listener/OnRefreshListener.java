/* Stand-in for SmartRefreshLayout 1.x (not served here): refresh listener under its public API name. */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.d.c_2;

public interface OnRefreshListener extends c_2 {
    void onRefresh(RefreshLayout layout);

    @Override
    default void b(RefreshLayout layout) {
        onRefresh(layout);
    }
}
