/*
 * Runs on the given Looper, routing each message to the LoadingMonitor in msg.obj: what 1 runs its
 * timeout check, what 2 its retry check, and any other value is ignored.
 */
package com.valretix.core.crew.pool;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

final class LoadingMonitorHandler extends Handler {

    LoadingMonitorHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            LoadingMonitor monitor = (LoadingMonitor) msg.obj;
            if (msg.what == 1) {
                monitor.checkTimeOut();
            } else if (msg.what == 2) {
                monitor.checkRetry();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("ValretixAds_LoadingMonitor", "unknown error " + e.getMessage());
        }
    }

}
