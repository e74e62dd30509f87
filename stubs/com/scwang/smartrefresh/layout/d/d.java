/* Stand-in for SmartRefreshLayout 1.x (not served here): refresh and load-more listener in one. Its callers take the
   layout either as a.j or as api.RefreshLayout, so both forms are here; the a.j form hands on to the other. */
package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface d extends a_2, c_2 {
    @Override
    default void a(j layout) {
        a((RefreshLayout) layout);
    }

    @Override
    default void b(j layout) {
        b((RefreshLayout) layout);
    }

    /** Load more. */
    default void a(RefreshLayout layout) {
    }

    /** Refresh. */
    default void b(RefreshLayout layout) {
    }
}
