/* Stand-in for the app store SDK's context holder (not served): the SDK is never set up here, so it holds no context. */
package com.tencent.assistant;

import android.content.Context;

public class AppContextHolder {
    private static final AppContextHolder instance = new AppContextHolder();

    public static AppContextHolder getInstance() { return instance; }

    public Context getContext() { return null; }
}
