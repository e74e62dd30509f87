/* Stand-in for SmartRefreshLayout 1.x (not served here): refresh listener. */
package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface c_2 {
    /** A refresh has started. */
    void b(RefreshLayout layout);
}
