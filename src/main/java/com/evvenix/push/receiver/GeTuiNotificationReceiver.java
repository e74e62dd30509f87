/*
 * Broadcast receiver that turns a push-notification intent into in-app navigation. onReceive reads
 * the getui_* string extras and uses isAppAlive to check whether a running process carries the
 * package name from the intent. Only then does it route through RouterUtil, choosing the target by
 * the type extra.
 */
package com.evvenix.push.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.ui.LogUtils;

import com.pelrodex.base.util.RouterUtil;

import java.util.List;

public class GeTuiNotificationReceiver extends BroadcastReceiver {

    // 通过进程判断应用是否存活
    public static boolean isAppAlive(Context context, String packageName) {
        // Scans the running-process list for a process whose name equals packageName exactly. A
        // secondary process such as "pkg:push" does not count, and a null packageName never
        // matches because equals(null) is false.
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos
                = activityManager.getRunningAppProcesses();
        for (int i = 0; i < processInfos.size(); i++) {
            if (processInfos.get(i).processName.equals(packageName)) {
                Log.i("NotificationLaunch",
                        String.format("the %s is running, isAppAlive return true", packageName));
                return true;
            }
        }
        Log.i("NotificationLaunch",
                String.format("the %s is not running, isAppAlive return false", packageName));
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        LogUtils.logInfo("GeTuiNotificationReceiver ： onReceive");


        String pkg = intent.getStringExtra("getui_pkg_name");
        String id = intent.getStringExtra("getui_id");
        String type = intent.getStringExtra("getui_type");
        String data = intent.getStringExtra("getui_data");
        String uri = intent.getStringExtra("getui_uri");

        // When getui_pkg_name is absent, pkg is null, so isAppAlive returns false and no route is
        // opened.
        if (!isAppAlive(context, pkg)) {

        } else {
            // Type "9" opens data as a URI, and "11" passes data under "url" to openWeb. Any other
            // type, null included, opens the uri extra; the constant-first equals keeps a null
            // type from throwing.
            if ("9".equals(type)) {
                RouterUtil.openUri(context, data);
            } else if ("11".equals(type)) {
                Bundle bundle = new Bundle();
                bundle.putString("url", data);
                RouterUtil.openWeb(context, bundle);

            } else {
                RouterUtil.openUri(context, uri);
            }

        }
    }
}
