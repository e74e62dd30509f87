/*
 * Handler that forwards each message's what code to AliPay.notifyResult, on the Looper of the
 * thread that created it.
 */
package com.pelrodex.home.vip.pay.impl;

import android.os.Handler;
import android.os.Message;

class PayHandler extends Handler {

    final AliPay owner;

    PayHandler(AliPay owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        owner.notifyResult(msg.what);
    }

}
