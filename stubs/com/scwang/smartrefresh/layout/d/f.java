/* Stand-in for SmartRefreshLayout 1.x (not served here): an every-event listener that does nothing until overridden. */
package com.scwang.smartrefresh.layout.d;

public class f implements b_2 {
}
