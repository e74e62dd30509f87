/* Stand-in for SmartRefreshLayout 1.x (not served here): listener for every event of the layout (b = while pulled,
   a = while springing after release). */
package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.a.f;
import com.scwang.smartrefresh.layout.a.g;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface b_2 extends d {
    default void b(g header, float percent, int offset, int headerHeight, int maxDragHeight) {
    }

    default void a(g header, float percent, int offset, int headerHeight, int maxDragHeight) {
    }

    /** Header released past its height. */
    default void b(g header, int headerHeight, int maxDragHeight) {
    }

    /** Header refresh started. */
    default void a(g header, int headerHeight, int maxDragHeight) {
    }

    default void a(g header, boolean success) {
    }

    default void b(f footer, float percent, int offset, int footerHeight, int maxDragHeight) {
    }

    default void a(f footer, float percent, int offset, int footerHeight, int maxDragHeight) {
    }

    default void b(f footer, int footerHeight, int maxDragHeight) {
    }

    default void a(f footer, int footerHeight, int maxDragHeight) {
    }

    default void a(f footer, boolean success) {
    }

    default void a(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
    }
}
