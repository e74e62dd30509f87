/*
 * MobPush receiver that PushInitTask registers. Notification delivery and click callbacks only
 * log. Custom messages carry a JSON string under the "pushData" extra, which is parsed into a
 * string map through PushDataType and handed to PushMessageHandler.handlePushData.
 */
package com.evvenix.push.receiver;

import android.content.Context;

import app.ui.LogUtils;

import com.alibaba.fastjson.JSON;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;

import java.util.HashMap;

final class PushMessageReceiver implements MobPushReceiver {

    @Override
    public void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage mobPushNotifyMessage) {
        // 通知回调 通知点击的回调
        LogUtils.logInfo("onNotifyClick :" + mobPushNotifyMessage.toString());
    }

    @Override
    public void onNotifyMessageReceive(Context context, MobPushNotifyMessage mobPushNotifyMessage) {
        // 通知回调 通知的送达回调
        LogUtils.logInfo("onNotifyMessageReceive:" + mobPushNotifyMessage.toString());
    }

    @Override
    public void onCustomMessageReceive(Context context, MobPushCustomMessage mobPushCustomMessage) {
        // 自定义消息回调
        LogUtils.logInfo("onCustomMessageReceive : " + mobPushCustomMessage.toString());
        try {
            // Example: extras {"pushData":"{\"type\":\"1\"}"} parse to {type=1}, for which
            // handlePushData posts UpdateMessageBean(true).
            String oriContent = mobPushCustomMessage.getExtrasMap().get("pushData");
            HashMap<String, String> pushData = JSON.parseObject(oriContent, new PushDataType(this));
            PushMessageHandler.handlePushData(context, pushData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAliasCallback(Context context, String alias, int i, int i1) {

    }

    @Override
    public void onTagsCallback(Context context, String[] strings, int i, int i1) {

    }
}
