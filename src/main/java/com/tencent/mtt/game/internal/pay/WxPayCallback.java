/*
 * Converts the WeChat payment result for PayHelper.onPayFinish. Results 0, -1 and -3 pass through.
 * Any other value, a missing result or a null object becomes -2, which is reported as an error
 * with the given msg and errorCode.
 */
package com.tencent.mtt.game.internal.pay;

import android.webkit.ValueCallback;

import org.json.JSONObject;

class WxPayCallback  implements ValueCallback {

    final PayHelper payHelper;

    WxPayCallback(PayHelper payHelper) {
        this.payHelper = payHelper;
    }

    public void onWxPayResult(JSONObject result) {
        int out = -2;
        String msg = "";
        int errCode = 0;
        if (result != null) {
            int payState = result.optInt("result", -2);
            if (payState == 0) {//success
                out = 0;
            } else if (payState == -1) {//cancel
                out = -1;
            } else if (payState == -3) {//relogin
                out = -3;
            }
            msg = result.optString("msg");
            errCode = result.optInt("errorCode", 0);
        }
        payHelper.onPayFinish(out, msg, errCode);
    }

    @Override
    public void onReceiveValue(Object value) {
        onWxPayResult((JSONObject) value);
    }
}
