/* Stand-in helper for the H5 game SDK's callback wrappers (not served): hands an answer on to a value or result callback. */
package com.tencent.h5game.sdk.priv;

import android.os.RemoteException;
import android.webkit.ValueCallback;

import org.json.JSONObject;

abstract class ValueResult implements ValueCallback, ResultCallback {
    private final ValueCallback valueCallback;
    private final ResultCallback resultCallback;

    ValueResult(ValueCallback valueCallback) {
        this.valueCallback = valueCallback;
        this.resultCallback = null;
    }

    ValueResult(ResultCallback resultCallback) {
        this.valueCallback = null;
        this.resultCallback = resultCallback;
    }

    /** A host answer goes on to the service's result callback as text. */
    @Override
    public void onReceiveValue(Object value) {
        try {
            if (resultCallback != null) {
                resultCallback.onResult(value == null ? null : value.toString());
            } else if (valueCallback != null) {
                valueCallback.onReceiveValue(value);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /** A service answer goes on to the player's value callback as JSON. */
    @Override
    public void onResult(String result) {
        if (valueCallback == null) {
            return;
        }
        try {
            valueCallback.onReceiveValue(new JSONObject(result));
        } catch (Exception e) {
            valueCallback.onReceiveValue(HostBridge.exceptionJson(e));
        }
    }
}
