/*
 * Adapts the HTTP layer's success and failure into RequestCallback2 calls for ReportClient
 * requests, unwrapping a JSON envelope of code, msg and data. When there is no listener, both
 * paths return after logging.
 */
package com.calsator.libs.request;

import com.calsator.libs.http.HttpCallback;
import com.calsator.libs.utils.Logger;

import org.json.JSONObject;

class JsonResponseCallback implements HttpCallback {
    
    final ReportClient client;
    final RequestCallback2 listener;
    final int requestCode;

    JsonResponseCallback(ReportClient client, RequestCallback2 listener, int requestCode) {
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
        
        try {
            JSONObject json = new JSONObject(responseBody);
            ResponseBean bean = new ResponseBean();
            // If "code" is absent, bean.code keeps its initial value, while msg and data fall back
            // to empty strings.
            bean.code = json.optInt("code", bean.code);
            bean.msg = json.optString("msg");
            bean.data = json.optString("data");
            
            // Only code 0 counts as success and passes data as text, so {"code":3,"msg":"x"}
            // reaches onError2 with 3 and "x".
            if (bean.code == 0) {
                this.listener.onSuccess(this.requestCode, bean.data);
            } else {
                this.listener.onError2(this.requestCode, bean.code, bean.msg);
            }
        } catch (Exception e) {
            // A body that is not a JSON object ends as -101, kept apart from the -100 used for
            // transport failures. An exception thrown by the listener inside the try also lands
            // here.
            this.listener.onError2(this.requestCode, -101, "json解析异常");
        }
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
