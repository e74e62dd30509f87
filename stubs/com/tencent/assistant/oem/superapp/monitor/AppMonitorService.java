/* Stand-in for the app store SDK's event monitor service (not served): does nothing. */
package com.tencent.assistant.oem.superapp.monitor;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AppMonitorService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
