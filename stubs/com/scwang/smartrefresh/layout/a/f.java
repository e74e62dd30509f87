/* Stand-in for SmartRefreshLayout 1.x (not served here): a load-more footer. */
package com.scwang.smartrefresh.layout.a;

public interface f extends RefreshComponent {
    /** Shows or leaves the "no more data" state; returns whether the footer handles it. */
    boolean a(boolean noMoreData);
}
