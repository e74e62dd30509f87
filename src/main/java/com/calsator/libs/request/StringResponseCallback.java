/*
 * Passes an HTTP response body to a RequestCallback2 unchanged and turns a transport failure into
 * onError2 with code -100. Both paths log first and stop there when no listener is set.
 */
package com.calsator.libs.request;

import com.calsator.libs.http.HttpCallback;
import com.calsator.libs.utils.Logger;

class StringResponseCallback implements HttpCallback {
    final IpLocationClient client;
    final RequestCallback2 listener;
    final int requestCode;

    StringResponseCallback(IpLocationClient client, RequestCallback2 listener, int requestCode) {
        this.client = client;
        this.listener = listener;
        this.requestCode = requestCode;
    }

    @Override
    public void onSuccess(String responseBody) {
        Logger.info("MyHTTP:success", "" + responseBody);
        if (this.listener == null) {
            return;
        }
        // Unlike JsonResponseCallback, there is no envelope parsing here: the listener receives
        // the whole body as its responseJson.
        this.listener.onSuccess(this.requestCode, responseBody);
    }

    @Override
    public void onFailure(String error) {
        Logger.error("MyHTTP:error", "" + error);
        if (this.listener == null) {
            return;
        }
        this.listener.onError2(this.requestCode, -100, error);
    }
}
