/* Stand-in for SmartRefreshLayout 1.x (not served here): listener for every event of the layout (Pulling = while
   pulled, Releasing = while springing after release). */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.a.f;
import com.scwang.smartrefresh.layout.a.g;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface OnMultiPurposeListener extends OnRefreshLoadMoreListener {
    default void onHeaderPulling(g header, float percent, int offset, int headerHeight, int maxDragHeight) {
    }

    default void onHeaderReleasing(g header, float percent, int offset, int headerHeight, int maxDragHeight) {
    }

    /** Header released past its height. */
    default void onHeaderReleased(g header, int headerHeight, int maxDragHeight) {
    }

    /** Header refresh started. */
    default void onHeaderStartAnimator(g header, int headerHeight, int maxDragHeight) {
    }

    default void onHeaderFinish(g header, boolean success) {
    }

    default void onFooterPulling(f footer, float percent, int offset, int footerHeight, int maxDragHeight) {
    }

    default void onFooterReleasing(f footer, float percent, int offset, int footerHeight, int maxDragHeight) {
    }

    default void onFooterReleased(f footer, int footerHeight, int maxDragHeight) {
    }

    default void onFooterStartAnimator(f footer, int footerHeight, int maxDragHeight) {
    }

    default void onFooterFinish(f footer, boolean success) {
    }

    default void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
    }
}
