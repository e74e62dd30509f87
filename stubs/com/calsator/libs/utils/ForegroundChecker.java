/* Stand-in for the calsator ad SDK's foreground check (not in the tree): asks ActivityManager whether this process is in the foreground. */
package com.calsator.libs.utils;

import android.app.ActivityManager;
import android.content.Context;

public class ForegroundChecker {
    public static boolean isForeground(Context context) {
        if (context == null) return false;
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
