/* Stand-in for the H5 game SDK's payment service (not served): no pay service is present, so a payment answers unpaid. */
package com.tencent.mtt.game.internal.gameplayer.payment;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.export.IGamePlayerService;
import com.tencent.mtt.game.export.utils.info.GameResultCode;

import org.json.JSONObject;

public class PaymentService {
    public PaymentService(IGamePlayerService service) {
    }

    public void pay(JSONObject params, ValueCallback callback) {
        callback.onReceiveValue(new IGamePlayerService.PayResult(GameResultCode.RET_SERVICE_UNAVAILABLE, "service not available", 0));
    }
}
