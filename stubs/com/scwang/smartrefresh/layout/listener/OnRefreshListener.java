/* Stand-in for SmartRefreshLayout 1.x (not served here): refresh listener. */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    /** A refresh has started. */
    void onRefresh(RefreshLayout layout);
}
