/*
 * Routes push payloads to in-app screens or EventBus events. Notification taps arrive through
 * handleNotifyBundle, which takes the MobPushNotifyMessage from "msg" and passes its extras map to
 * dispatchPushData. That method opens a route only while the app's own process is running. Custom
 * messages arrive through handlePushData, which records the context in appContext and posts
 * UpdateMessageBean(true) for types "0" and "1". Each of the three handlers catches and prints its
 * own exceptions, so callers never see them.
 */
package com.evvenix.push.receiver;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.evvenix.push.R;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.pelrodex.base.BaseApplication;
import com.pelrodex.base.entity.UpdateMessageBean;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.base.util.AppStateUtil;

import java.util.HashMap;
import java.util.List;

public class PushMessageHandler {

    /**
     * Static, so it keeps the last context passed to handlePushData for the life of the process.
     */
    private static Context appContext = null;

    public static void handleNotifyBundle(Bundle bundle) {

        try {
            // A missing "msg" key yields null and returns early. A value of another class throws
            // ClassCastException, which is caught and printed below.
            MobPushNotifyMessage message = (MobPushNotifyMessage) bundle.getSerializable("msg");
            if(message==null){
                return;
            }

            HashMap<String, String> extraMap = message.getExtrasMap();
            if(extraMap!=null){
                // Routes with the application context rather than a caller's context; a null
                // extras map skips routing.
                dispatchPushData(BaseApplication.appContext,extraMap);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 通过进程判断应用是否存活
    public static boolean isAppAlive(Context context, String packageName) {
        // Same check as in GeTuiNotificationReceiver: returns true only when some running process
        // name equals packageName exactly.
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

    public static void dispatchPushData(Context context, HashMap<String, String> pushData) {
        try {
            String type = pushData.get("type");
            String title = pushData.get("title");
            String content = pushData.get("content");
            String data = pushData.get("data");
            String uri = pushData.get("uri");
            String id = pushData.get("id");

            // Uses the app's own package name, so routing happens only while this process is
            // listed as running.
            if (isAppAlive(context,context.getPackageName())) {

                // Example: {"type":"11","data":"u"} puts "u" under "url" and calls openWeb, and
                // "9" opens data as a URI. Any other type, null included, opens the uri entry.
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
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public static void handlePushData(Context context, HashMap<String, String> pushData) {
        try {
            String type = pushData.get("type");
            String title = pushData.get("title");
            String content = pushData.get("content");
            String data = pushData.get("data");
            String uri = pushData.get("uri");
            String id = pushData.get("id");

            String schem = "pelrodex://" + context.getString(R.string.router_host_news) + ":8888/newsDetail?game_alias=" + AppStateUtil.getSignature() + "&id=" + data;
            appContext = context;
            // Types "0" and "1" post the event; the constant-first equals sends a null type to the
            // else branch instead of throwing.
            if ("0".equals(type) || "1".equals(type)) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new UpdateMessageBean(true));

            } else {

                if (!TextUtils.isEmpty(title)) {
                    boolean falg = TextUtils.isEmpty(content);

                }

            }


        } catch (Exception e) {
            e.printStackTrace();
            // The failure path posts the same UpdateMessageBean(true), so subscribers still
            // receive it. For example, a null pushData throws on get and ends up here.
            org.greenrobot.eventbus.EventBus.getDefault().post(new UpdateMessageBean(true));

        }
    }



}
