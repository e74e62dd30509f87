/*
 * Static entry points over MobPush. initPush spawns a thread that registers the receiver and sets
 * the alias, while the other two methods set or delete the alias directly.
 */
package com.evvenix.push.receiver;

import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushReceiver;

import com.evvenix.push.core.PushBase;

public class PushManager extends PushBase {

    /**
     * Single receiver instance, read by PushInitTask when it registers.
     */
    static  MobPushReceiver receiver = new PushMessageReceiver();

    public static void setPushAlias(String uid) {
        MobPush.setAlias(uid);
    }

    public static void initPush() {
        // The catch covers only creating and starting the thread; failures inside PushInitTask.run
        // happen on that thread.
        try {
            (new Thread(new PushInitTask())).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearPushAlias() {
        MobPush.deleteAlias();
    }

}
