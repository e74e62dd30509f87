/* Stand-in for SmartRefreshLayout 1.x (not served here): refresh listener. */
package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.a.j;

public interface c_2 {
    /** A refresh has started. */
    void b(j layout);
}
