/* Stand-in for jeasonlzy's HeaderViewPager (not served here): holds the interface of a page whose scrolling view
   HeaderViewPager watches. */
package com.lzy.widget;

import android.view.View;

public class HeaderScrollHelper {
    public interface ScrollableContainer {
        View getScrollableView();
    }
}
