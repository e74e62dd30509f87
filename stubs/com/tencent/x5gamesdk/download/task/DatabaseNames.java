/* Stand-in for the X5 game SDK's download database name (not served). */
package com.tencent.x5gamesdk.download.task;

import android.content.Context;

public class DatabaseNames {
    public static String getDbName(Context context) { return "h5game_download.db"; }
}
