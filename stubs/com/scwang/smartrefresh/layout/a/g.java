/* Stand-in for SmartRefreshLayout 1.x (not served here): a refresh header. */
package com.scwang.smartrefresh.layout.a;

public interface g extends RefreshComponent {
}
