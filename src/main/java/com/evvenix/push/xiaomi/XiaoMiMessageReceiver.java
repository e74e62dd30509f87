/*
 * Handles Xiaomi MiPush callbacks by keeping command results and message metadata in instance
 * fields and routing clicked notifications. A register, alias, topic or accept-time result updates
 * mRegId, alias, topic or the accept window only when its result code is 0. Arrived and
 * pass-through messages store their content plus whichever of topic, alias or user account is
 * non-empty first. A clicked notification parses its content into a PushReceiveBean. It then
 * either posts an UpdateMessageBean on EventBus or is dispatched to PushMessageHandler.
 */
package com.evvenix.push.xiaomi;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.evvenix.push.entity.PushReceiveBean;
import com.evvenix.push.receiver.PushMessageHandler;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.pelrodex.base.entity.UpdateMessageBean;
import app.device.GsonProvider;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class XiaoMiMessageReceiver extends PushMessageReceiver {

    private final String logTag = "XiaoMiMessageReceiver";
    /**
     * Registration id from the latest successful register result. It stays unchanged when
     * registration fails.
     */
    private String mRegId;
    private long timestamp = -1;
    private int timeout = 2000;
    private String pendingRegId;
    private String pendingAlias;
    private String topic;
    private String alias;
    private String userAccount;
    /**
     * Content of the most recent arrived, clicked or pass-through message. Each callback
     * overwrites it.
     */
    private String content;
    /**
     * Bounds of the accept window, taken from the first and second arguments of a successful
     * accept-time result. Both stay null until then.
     */
    private String acceptTimeStart;
    private String acceptTimeEnd;

    /***
     * 用来接收客户端向服务器发送命令后的响应结果
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        Log.e(logTag, "onCommandResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // A null or short argument list yields null instead of an index error. For example, a
        // one-argument register result gives cmdArg1 set and cmdArg2 null.
        String cmdArg1 = (arguments != null && arguments.size() > 0) ? arguments.get(0) : null;
        String cmdArg2 = (arguments != null && arguments.size() > 1) ? arguments.get(1) : null;
        // Logged for every command, whatever its type or result code.
        Log.e(logTag, "onReceiveRegisterResult mRegId. " + cmdArg1);
        if ("register".equals(command)) {
            // Only result code 0 updates the field. Any other code keeps the previous id, which
            // the next line still logs.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
            Log.e(logTag, "onReceiveRegisterResult mRegId. " + mRegId);
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                alias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                alias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                topic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                topic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            // Both bounds update together and only on success, so a failed request leaves the
            // earlier window intact.
            if (message.getResultCode() == 0L) {
                acceptTimeStart = cmdArg1;
                acceptTimeEnd = cmdArg2;
            }
        }
    }

    /***
     * 用来接收服务器向客户端发送的通知消息
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Log.e(logTag, "onNotificationMessageArrived is called. " + message.toString());
        content = message.getContent();
        // Only the first non-empty value in the order topic, alias, user account is recorded. A
        // message carrying both a topic and an alias updates topic and leaves alias unchanged.
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            userAccount = message.getUserAccount();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Log.e(logTag, "onNotificationMessageClicked is called. " + message.toString());
        content = message.getContent();
        try {
            // Null content makes Gson return null and getType throw. That case and malformed JSON
            // are caught and printed, so nothing is posted or dispatched.
            PushReceiveBean pushReceiveBean = GsonProvider.getGson().fromJson(content, PushReceiveBean.class);
            String type = pushReceiveBean.getType();
            // Types "0" and "1" only post an update event. Any other type, including null, goes to
            // PushMessageHandler.
            if ("0".equals(type) || "1".equals(type)) {
                EventBus.getDefault().post(new UpdateMessageBean(true));
            } else {
                PushMessageHandler.dispatchPushData(context, pushReceiveBean);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /***
     * 用来接收服务器向客户端发送的透传消息
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Log.e(logTag, "onReceivePassThroughMessage is called. " + message.toString());
        content = message.getContent();
        // Same first-non-empty rule as for arrived notifications. Nothing is parsed or dispatched
        // here.
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            userAccount = message.getUserAccount();
        }
    }

    /***
     * 在客户端第一次向服务器注册完成后，服务器会向客户端返回注册结果，
     * 所以回调这个方法来获取自己的regid。
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        Log.e(logTag, "onReceiveRegisterResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Same bounds checks as in onCommandResult. cmdArg2 is computed but not used below.
        String cmdArg1 = (arguments != null && arguments.size() > 0 ? arguments.get(0) : null);
        String cmdArg2 = (arguments != null && arguments.size() > 1 ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // Unlike onCommandResult, this logs the id only after a successful register result.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                Log.e(logTag, "onReceiveRegisterResult mRegId. " + mRegId);
            }
        }
    }
}
