/* Stand-in for SmartRefreshLayout 1.x (not served here): the states the stand-in layout passes through. */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, RefreshReleased, Refreshing,
    PullUpToLoad, ReleaseToLoad, LoadReleased, Loading
}
