/* Stand-in for SmartRefreshLayout 1.x (not served here): every-event listener of the older form. */
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.d.b_2;

public interface b extends b_2, c, a_2 {
    @Override
    default void b(RefreshLayout layout) {
        a_(layout);
    }
}
