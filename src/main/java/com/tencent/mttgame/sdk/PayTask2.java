/*
 * Runs a payment on the UI thread for X5GameSDK. Without a game player service it answers the
 * callback with null; otherwise it lazily creates the SDK's PaymentService and pays with a
 * PayResultCallback that wraps this task.
 */
package com.tencent.mttgame.sdk;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.internal.gameplayer.payment.PaymentService;

import org.json.JSONObject;

class PayTask2 implements Runnable {
    final X5GameSDK sdk;
    final JSONObject param;
    final ValueCallback callback;

    PayTask2(X5GameSDK sdk, ValueCallback valueCallback, JSONObject jSONObject) {
        this.sdk = sdk;
        this.callback = valueCallback;
        this.param = jSONObject;
    }

    @Override
    public void run() {
        if (this.sdk.gamePlayerService == null) {
            this.callback.onReceiveValue(null);
            return;
        }
        if (this.sdk.paymentService == null) {
            // Stored on the SDK, so later payments reuse this instance.
            this.sdk.paymentService = new PaymentService(this.sdk.gamePlayerService);
        }
        this.sdk.paymentService.pay(this.param, new PayResultCallback(this));
    }
}
