/* Stand-in for jeasonlzy's HeaderViewPager (not served here): the same page interface under the shrunk names some
   callers use (d() = the scrolling view). */
package com.lzy.widget;

import android.view.View;

public class b_2 {
    public interface a_2 {
        View d();
    }
}
