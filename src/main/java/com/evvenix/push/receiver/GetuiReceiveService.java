/*
 * Receives Getui SDK callbacks as a GTIntentService. Each callback that takes part stores its
 * context in the context field, so the field holds whichever context arrived last. Several
 * callbacks only log, while the client id is persisted for later reads.
 */
package com.evvenix.push.receiver;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public class GetuiReceiveService extends GTIntentService {

    public static final String TAG = "GTIntentService";
    /**
     * Overwritten by every callback except the two notification ones, and null until the first
     * such callback runs.
     */
    private Context context;

    public GetuiReceiveService() {
        Log.e(TAG, "GetuiReceiveService()");
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.e(TAG, "onReceiveServicePid -> pid = " + pid);
        this.context = context;
    }

    /*
     *接收 cid
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        this.context = context;
        Log.e(TAG, "cid onReceiveClientId -> clientid = " + clientid);

        // Stores the id under key "cid" in the private preferences file "GeTui". commit writes
        // synchronously and replaces any earlier id, so readers of that key see the latest one.
        SharedPreferences.Editor editor = getSharedPreferences("GeTui", Context.MODE_PRIVATE).edit();
        editor.putString("cid", clientid);
        editor.commit();
    }

    /*
     * 处理透传消息
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        this.context = context;
        // A null message is logged and dropped before its payload is read.
        if (msg == null) {
            Log.e(TAG, "onReceiveMessageData -> " + "msg = null");
            return;
        }

        byte[] byteArray = msg.getPayload();
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        this.context = context;
        Log.e(TAG, "onReceiveOnlineState -> " + "online = " + online);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        this.context = context;
        Log.e(TAG, "onReceiveCommandResult -> " + "cmdMessage = " + cmdMessage.toString());
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {

    }
}
