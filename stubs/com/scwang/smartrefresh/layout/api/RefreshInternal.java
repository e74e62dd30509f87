/* Stand-in for SmartRefreshLayout 1.x (not served here): what the stand-in layout calls on a header or footer. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshInternal {
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** Attached to the layout: kernel, own height, largest drag. */
    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    /** Horizontal drag (never reported by the stand-in). */
    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    /** Moved while the finger pulls; percent = offset / height. */
    void onPulling(float percent, int offset, int height, int maxDragHeight);

    /** Moved while springing back or out after release. */
    void onReleasing(float percent, int offset, int height, int maxDragHeight);

    /** Refresh or load-more has started. */
    void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight);

    /** Released past its height. */
    void onReleased(RefreshLayout layout, int height, int maxDragHeight);

    /** Refresh or load-more has ended; returns how long (ms) to stay open before springing back. */
    int onFinish(RefreshLayout layout, boolean success);

    /** Whether it wants horizontal drags. */
    boolean isSupportHorizontalDrag();

    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);
}
