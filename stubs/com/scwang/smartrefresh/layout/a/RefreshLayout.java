/* Stand-in for SmartRefreshLayout 1.x (not served here): another name the callers give the refresh layout. */
package com.scwang.smartrefresh.layout.a;

public interface RefreshLayout extends j {
}
