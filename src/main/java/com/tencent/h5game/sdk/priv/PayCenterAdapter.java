/*
 * Adapts an IHostPayCenter to the PayCenter interface by passing each call straight through. When
 * built with a null pay center, both getters return empty strings and pay returns without calling
 * the callback.
 */
package com.tencent.h5game.sdk.priv;

import android.content.Context;
import android.webkit.ValueCallback;

import com.tencent.h5game.sdk.interfaces.IHostPayCenter;

public class PayCenterAdapter implements PayCenter {
    private IHostPayCenter payCenter;

    public PayCenterAdapter(IHostPayCenter payCenter) {
        this.payCenter = payCenter;
    }

    @Override
    public String getHostMidasOfferId() {
        if (payCenter == null) {
            return "";
        }

        return payCenter.getHostMidasOfferId();
    }

    @Override
    public String getPf(String pfKey) {
        if (payCenter == null) {
            return "";
        }

        return payCenter.getPf(pfKey);
    }

    @Override
    public void pay(Context context, String uin, String tokenUrl, String offerId, boolean sandbox, ValueCallback callback) {
        if (payCenter == null) {
            return;
        }

        payCenter.pay(context, uin, tokenUrl, offerId, sandbox, callback);
    }
}
