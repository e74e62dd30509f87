/* Stand-in for the Getui push SDK (not served): the push service core; it runs no connection. */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class GTServiceManager {
    private static final GTServiceManager INSTANCE = new GTServiceManager();

    public static GTServiceManager getInstance() {
        return INSTANCE;
    }

    public void onCreate(Service service) {
    }

    public int onStartCommand(Service service, Intent intent, int flags, int startId) {
        return Service.START_NOT_STICKY;
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }
}
