/*
 * Converts between dp and pixels using the display density, and reports screen width.
 */
package com.evvenix.lol.support.component.util;

import android.content.Context;
import android.content.res.Resources;

/** dp/px conversion and screen sizes for the old screens. */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 3 dp at
        // density 1.5 gives 4.5 + 0.5, so 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(float dp) {
        // Uses the system display density, so no Context is needed.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int pxToDp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getMaxTextWidth(Context context) {
        // Takes three fifths of the width, so a 1080 px screen gives 648.
        return getScreenWidth(context) * 3 / 5;
    }
}
