/*
 * Android service that logs each lifecycle callback and then hands it to the GTServiceManager
 * singleton. The super call runs before delegation in each forwarded callback. onStartCommand
 * returns the manager's value, so the SDK decides the restart mode, and onBind returns the
 * manager's binder.
 */
package com.evvenix.push.receiver;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.igexin.sdk.GTServiceManager;

public class GetuiPushService extends Service {
    @Override
    public void onCreate() {
        Log.e("GetuiPushService", "GetuiPushService onCreate");
        super.onCreate();
        GTServiceManager.getInstance().onCreate(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("GetuiPushService", "GetuiPushService onStartCommand");
        super.onStartCommand(intent, flags, startId);
        return GTServiceManager.getInstance().onStartCommand(this, intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        Log.e("GetuiPushService", "GetuiPushService onBind");
        return GTServiceManager.getInstance().onBind(arg0);
    }

    @Override
    public void onDestroy() {
        Log.e("GetuiPushService", "GetuiPushService onDestroy");
        super.onDestroy();
        GTServiceManager.getInstance().onDestroy();
    }

    @Override
    public void onLowMemory() {
        Log.e("GetuiPushService", "GetuiPushService onLowMemory");
        super.onLowMemory();
        GTServiceManager.getInstance().onLowMemory();
    }
}
