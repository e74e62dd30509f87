/*
 * WeChat launcher tied to PayManager's shared store. Result codes go in as ints under "we_pay".
 * getEntity returns what is stored under that key only when it is a PayEntity, and null otherwise.
 */
package com.pelrodex.home.vip.payment;

import android.content.Context;

import com.pelrodex.home.vip.pay.impl.WePay;

final class WePayLauncher extends WePay {
    WePayLauncher(Context context) {
        super(context);
    }

    @Override
    public void notifyResult(int result) {
        PayManager.store.put("we_pay", result);
    }

    @Override
    public PayEntity getEntity() {
        Object obj = PayManager.store.get("we_pay");
        return obj != null && obj instanceof PayEntity ? (PayEntity) obj : null;
    }
}
