/* Stand-in for SmartRefreshLayout 1.x (not served here): refresh and load-more listener in one. */
package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface d extends a_2, c_2 {
    /** Load more. */
    @Override
    default void a(RefreshLayout layout) {
    }

    /** Refresh. */
    @Override
    default void b(RefreshLayout layout) {
    }
}
