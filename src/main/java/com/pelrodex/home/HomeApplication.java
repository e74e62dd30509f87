/*
 * Application entry that runs base setup, then HomeInitializer's per-process startup.
 */
package com.pelrodex.home;

import com.pelrodex.base.BaseApplication;

public class HomeApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        HomeInitializer.getInstance().onProcessStart();
    }
}
