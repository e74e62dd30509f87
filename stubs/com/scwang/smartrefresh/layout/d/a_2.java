/* Stand-in for SmartRefreshLayout 1.x (not served here): load-more listener. */
package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface a_2 {
    /** A load-more has started. */
    void a(RefreshLayout layout);
}
