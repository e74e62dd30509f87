/* Stand-in for SmartRefreshLayout 1.x (not served here): dp to pixel helper. */
package com.scwang.smartrefresh.layout.e;

import android.content.res.Resources;

public class c_2 {
    /** dp to px. */
    public int a(float dp) {
        return b(dp);
    }

    /** dp to px. */
    public static int b(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
