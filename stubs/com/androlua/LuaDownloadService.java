/* Stand-in for AndroLua (not served): the script update service; there are no scripts to fetch, so it stops at once. */
package com.androlua;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class LuaDownloadService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
