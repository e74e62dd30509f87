/* Stand-in for SmartRefreshLayout 1.x (not served here): the layout's handle given to a header/footer. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
    /** Paints the component's area in this colour (0 = leave it). */
    void requestDrawBackgroundForFooter(int color);
}
