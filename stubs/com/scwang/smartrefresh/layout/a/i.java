/* Stand-in for SmartRefreshLayout 1.x (not served here): the layout's handle given to a header/footer. */
package com.scwang.smartrefresh.layout.a;

public interface i {
    /** Paints the component's area in this colour (0 = leave it). */
    void b(int color);
}
