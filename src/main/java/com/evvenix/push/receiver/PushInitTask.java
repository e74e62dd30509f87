/*
 * Runnable that PushManager.initPush runs on a new thread. It registers the shared
 * PushManager.receiver with MobPush, then sets the alias to the current session's user id.
 */
package com.evvenix.push.receiver;

import com.mob.pushsdk.MobPush;

import com.pelrodex.base.UserSession;

final class PushInitTask implements Runnable {

    @Override
    public void run() {
        MobPush.addPushReceiver(PushManager.receiver);
        MobPush.setAlias(UserSession.getInstance().getUserId());
    }
}
