/* Stand-in for SmartRefreshLayout 1.x (not served here): refresh listener of the older form. */
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.d.c_2;

public interface c extends c_2 {
    void a_(RefreshLayout layout);

    @Override
    default void b(RefreshLayout layout) {
        a_(layout);
    }
}
