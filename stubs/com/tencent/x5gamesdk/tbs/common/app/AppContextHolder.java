/* Stand-in for the X5 game SDK's core context holder (not served): the context the SDK was set up with. */
package com.tencent.x5gamesdk.tbs.common.app;

import android.content.Context;

import com.tencent.x5gamesdk.common.app.ContextHolder;

public class AppContextHolder {
    public static Context getContext() {
        return ContextHolder.getContext();
    }
}
