/* Stand-in for the H5 game SDK's launcher helpers (not served): no launcher shortcut table is known. */
package com.tencent.h5game.sdk.priv;

import android.content.Context;
import android.net.Uri;

class LauncherShortcutUtils {
    static String getDefaultLauncher(Context context) { return null; }
    static String getAnyLauncher(Context context) { return null; }
    static Uri getShortcutUri(Context context, String launcher) { return null; }
}
