/*
 * Reports whether the device runs API level 21 (Lollipop) or later.
 */
package com.pelrodex.user.loltask.widget;

import android.os.Build;

public class BuildUtil {

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }


}
