/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): dp to px. */
package com.valretix.commom.utils;

import android.content.Context;

public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
