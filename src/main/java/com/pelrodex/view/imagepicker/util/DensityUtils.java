/*
 * Converts density-independent pixels to pixels. For example, 10 dp at density 2.75 gives 27.5,
 * plus 0.5, which truncates to 28.
 */
package com.pelrodex.view.imagepicker.util;

import android.content.Context;

public class DensityUtils {

    /** dp 转 px，四舍五入 */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
