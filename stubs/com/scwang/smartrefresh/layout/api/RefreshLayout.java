/* Stand-in for SmartRefreshLayout 1.x (not served here): the refresh layout under its public API name. */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.a.j;

public interface RefreshLayout extends j {
}
