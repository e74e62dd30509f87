/* Stand-in for MobTools (not served): runs a callback for a message on the main looper. */
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UIHandler {
    private static Handler handler;

    private static synchronized Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    Object[] pair = (Object[]) msg.obj;
                    return ((Handler.Callback) pair[1]).handleMessage((Message) pair[0]);
                }
            });
        }
        return handler;
    }

    public static boolean sendMessage(Message msg, Handler.Callback callback) {
        return sendMessageDelayed(msg, 0, callback);
    }

    public static boolean sendEmptyMessage(int what, Handler.Callback callback) {
        return sendEmptyMessageDelayed(what, 0, callback);
    }

    public static boolean sendEmptyMessageDelayed(int what, long delay, Handler.Callback callback) {
        Message msg = new Message();
        msg.what = what;
        return sendMessageDelayed(msg, delay, callback);
    }

    public static boolean sendMessageDelayed(Message msg, long delay, Handler.Callback callback) {
        return handler().sendMessageDelayed(handler().obtainMessage(msg.what, new Object[]{msg, callback}), delay);
    }
}
