/* Stand-in for SmartRefreshLayout 1.x (not served here): load-more listener of the older form. */
package com.scwang.smartrefresh.layout.c;

public interface a_2 extends com.scwang.smartrefresh.layout.d.a_2 {
}
