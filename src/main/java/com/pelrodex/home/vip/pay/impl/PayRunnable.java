/*
 * Worker body for AliPay.launch. It calls the Alipay SDK's blocking pay with the order string,
 * hands the raw result to AliPay.handleResult, and reports 11001 if anything throws.
 */
package com.pelrodex.home.vip.pay.impl;

import android.app.Activity;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable {

    final AliPay owner;
    final String orderInfo;

    PayRunnable(AliPay owner, String orderInfo) {
        this.owner = owner;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        // owner.context must be an Activity; any other Context fails the cast and ends in the
        // 11001 path.
        try {
            // Get Payment result
            PayTask alipay = new PayTask(((Activity) owner.context));
            Log.e("Info", orderInfo);
            String result = alipay.pay(orderInfo, true);
            owner.handleResult(result);
        } catch (Exception e) {
            e.printStackTrace();
            // launch error
            owner.notifyResult(11001);
        }
    }

}
