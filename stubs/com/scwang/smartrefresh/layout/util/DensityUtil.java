/* Stand-in for SmartRefreshLayout 1.x (not served here): dp to pixel helper. */
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

public class DensityUtil {
    public int dip2px(float dp) {
        return dp2px(dp);
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
