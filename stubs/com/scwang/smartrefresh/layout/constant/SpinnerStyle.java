/* Stand-in for SmartRefreshLayout 1.x (not served here): how a header/footer moves. Translate moves it with the
   content; FixedBehind keeps it still behind the content. */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate, FixedBehind
}
