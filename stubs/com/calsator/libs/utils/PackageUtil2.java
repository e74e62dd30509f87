/* Stand-in for the calsator ad SDK's package check (not in the tree). */
package com.calsator.libs.utils;

import android.content.Context;
import android.text.TextUtils;

public class PackageUtil2 {
    public static boolean isInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) return false;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
