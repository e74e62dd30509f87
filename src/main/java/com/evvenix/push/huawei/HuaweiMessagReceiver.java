/*
 * Handles Huawei push agent callbacks for token delivery, notification taps, pass-through messages
 * and connection state. A new token is written to PushTokenStore's static field, saved to
 * BasePreferences when it is non-empty and differs from the stored one, and then passed to
 * PushTokenStore.updateToken. A tap on a notification or its button cancels that notification by
 * id and parses the "pushMsg" extra into a PushReceiveBean. That bean either posts an update event
 * on EventBus or goes to PushMessageHandler. The other callbacks only log.
 */
package com.evvenix.push.huawei;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.evvenix.push.entity.PushReceiveBean;
import com.evvenix.push.receiver.PushMessageHandler;
import com.evvenix.push.token.PushTokenStore;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.huawei.android.pushagent.PushReceiver;
import com.huawei.android.pushagent.api.PushEventReceiver;
import com.pelrodex.base.BasePreferences;
import com.pelrodex.base.entity.UpdateMessageBean;
import app.device.GsonProvider;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiMessagReceiver extends PushEventReceiver {

    private String logTag = "HuaweiMessagReceiver";
    private int timeout = 2000;

    /**
     * Writes the token only when it is non-empty and differs from the stored value. For example,
     * with "a" stored, an incoming "a" returns without writing and "b" overwrites it. Preference
     * errors are printed and swallowed.
     */
    private void saveToken(String token) {
        try {
            String bToken = BasePreferences.getInstance().getPushToken();
            if (TextUtils.isEmpty(token)) {
                return;
            }

            if (TextUtils.isEmpty(bToken)) {
                BasePreferences.getInstance().setPushToken(token);
            } else {
                if (token.equals(bToken)) {
                    return;
                }

                BasePreferences.getInstance().setPushToken(token);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Shallow-copies every key of from into to and overwrites keys that already exist in to. If
     * one key fails, its stack trace is printed and the loop goes on with the remaining keys.
     */
    public static void copyJson(JSONObject from, JSONObject to) {
        Iterator<String> ite = from.keys();
        while (ite.hasNext()) {
            try {
                String temp = ite.next();
                to.put(temp, from.get(temp));
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
        if (PushReceiver.Event.NOTIFICATION_OPENED.equals(event)
                || PushReceiver.Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // A missing id reads as 0, which skips the cancel call.
            int notifyId = extras.getInt("pushNotifyId", 0);
            if (0 != notifyId) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }

            String content = extras.getString("pushMsg");
            try {
                // A null extra makes Gson return null, so getType throws. That case and malformed
                // JSON are caught below, so a bad payload reaches neither branch.
                PushReceiveBean pushReceiveBean = GsonProvider.getGson().fromJson(content, PushReceiveBean.class);
                String type = pushReceiveBean.getType();
                // Types "0" and "1" post UpdateMessageBean(true). Every other type, including
                // null, is dispatched.
                if (!"0".equals(type) && !"1".equals(type)) {
                    PushMessageHandler.dispatchPushData(context, pushReceiveBean);
                } else {
                    EventBus.getDefault().post(new UpdateMessageBean(true));
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        // Runs for every event type, not only taps, before the superclass handles the event.
        String content = "receive extented notification message: " + extras.getString("pushMsg");
        Log.e(logTag, content);
        super.onEvent(context, event, extras);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle extras) {
        try {
            String content = new String(msg, "UTF-8");
            String uri = "Receive a Push pass-by message： " + content;
            Log.e(logTag, uri);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        // Returns false after logging the UTF-8 text. The payload is not processed further.
        return false;
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        try {
            String content = "The current push status： " + (pushState ? "Connected" : "Disconnected");
            Log.e(logTag, content);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /***
     * @param token 华为推送服务Token
     */
    @Override
    public void onToken(Context context, String token, Bundle extras) {
        String belongId = extras.getString("belongId");
        String content = "get token and belongId successful, token = " + token + ",belongId = " + belongId;
        // The static field is set first, so it holds the token even when saveToken skips an empty
        // or unchanged value.
        PushTokenStore.token = token;
        saveToken(token);
        PushTokenStore.updateToken(token);
        Log.e(logTag, content);
    }
}
