/*
 * Alipay launcher tied to PayManager's shared store. Result codes go in as ints under "ali_pay".
 * getOrderInfo returns what is stored under that key only when it is a String, and null otherwise.
 */
package com.pelrodex.home.vip.payment;

import android.content.Context;

import com.pelrodex.home.vip.pay.impl.AliPay;

final class AliPayLauncher extends AliPay {
    AliPayLauncher(Context context) {
        super(context);
    }

    @Override
    public void notifyResult(int result) {
        PayManager.store.put("ali_pay", result);
    }

    @Override
    public String getOrderInfo() {
        Object obj = PayManager.store.get("ali_pay");
        return obj != null && obj instanceof String ? (String) obj : null;
    }
}
