/*
 * Delayed second half of accepting push. It shows a confirmation toast, stores push_msg_is_allow
 * as true, initialises push and then dismisses the dialog held by the listener that posted it.
 */
package com.pelrodex.home.main.activity;

import com.evvenix.push.receiver.PushManager;
import com.pelrodex.base.util.ToastUtil;

import app.device.PreferenceStore;

class PushEnableRunnable implements Runnable {

    final PushEnableClickListener listener;

    PushEnableRunnable(PushEnableClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ToastUtil.showToast("已开启推送，后续您可以在设置中进行修改");
        PreferenceStore.putBoolean("push_msg_is_allow", true);
        PushManager.initPush();
        listener.fragment.dismiss();
    }

}
