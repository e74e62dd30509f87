/*
 * Reports whether PullMessageService runs and stops it, both through the context held in
 * BaseApplication.
 */
package com.evvenix.lol.service;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.pelrodex.base.BaseApplication;

/** Tells whether the message pull service runs, and stops it. */
public class ServiceManager {

    public static boolean isRunning() {
        ActivityManager am = (ActivityManager) BaseApplication.appContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, so a short list cannot hide it; the
        // match is on the full class name.
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (PullMessageService.class.getName().equals(info.service.getClassName())) return true;
        }
        return false;
    }

    public static void stop() {
        BaseApplication.appContext.stopService(new Intent(BaseApplication.appContext, PullMessageService.class));
    }
}
