/* Stand-in for SmartRefreshLayout 1.x (not served here): an every-event listener that does nothing until overridden. */
package com.scwang.smartrefresh.layout.listener;

public class SimpleMultiPurposeListener implements OnMultiPurposeListener {
}
