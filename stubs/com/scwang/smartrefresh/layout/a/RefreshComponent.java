/* Stand-in for SmartRefreshLayout 1.x (not served here): what the stand-in layout calls on a header (g) or footer (f). */
package com.scwang.smartrefresh.layout.a;

import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshComponent {
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** Attached to the layout: kernel, own height, largest drag. */
    void a(i kernel, int height, int maxDragHeight);

    /** Horizontal drag (never reported by the stand-in). */
    void a(float percentX, int offsetX, int offsetMax);

    /** Moved while the finger pulls; percent = offset / height. */
    void a(float percent, int offset, int height, int maxDragHeight);

    /** Moved while springing back or out after release. */
    void b(float percent, int offset, int height, int maxDragHeight);

    /** Refresh or load-more has started. */
    void a(RefreshLayout layout, int height, int maxDragHeight);

    /** Released past its height. */
    void b(RefreshLayout layout, int height, int maxDragHeight);

    /** Refresh or load-more has ended; returns how long (ms) to stay open before springing back. */
    int a(RefreshLayout layout, boolean success);

    /** Whether it wants horizontal drags. */
    boolean a();

    void a(RefreshLayout layout, RefreshState oldState, RefreshState newState);
}
