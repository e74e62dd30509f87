/* Stand-in for SmartRefreshLayout 1.x (not served here): listener for every event of the layout (Pulling = while
   pulled, Releasing = while springing after release). */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Every callback here has an empty default body, unlike the library's OnMultiPurposeListener,
 * whose methods are abstract, so an implementation there must override each one or extend
 * SimpleMultiPurposeListener.
 */
public interface OnMultiPurposeListener extends OnRefreshLoadMoreListener {
    default void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int maxDragHeight) {
    }

    default void onHeaderReleasing(RefreshHeader header, float percent, int offset, int headerHeight, int maxDragHeight) {
    }

    /** Header released past its height. */
    default void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {
    }

    /** Header refresh started. */
    default void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight) {
    }

    default void onHeaderFinish(RefreshHeader header, boolean success) {
    }

    default void onFooterPulling(RefreshFooter footer, float percent, int offset, int footerHeight, int maxDragHeight) {
    }

    default void onFooterReleasing(RefreshFooter footer, float percent, int offset, int footerHeight, int maxDragHeight) {
    }

    default void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight) {
    }

    default void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight) {
    }

    default void onFooterFinish(RefreshFooter footer, boolean success) {
    }

    default void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
    }
}
