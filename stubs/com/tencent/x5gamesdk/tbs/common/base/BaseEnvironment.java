/* Stand-in for the X5 game SDK's base environment set-up (not served): needs nothing here. */
package com.tencent.x5gamesdk.tbs.common.base;

import android.content.Context;

public class BaseEnvironment {
    public static void init(Context context) {}
}
