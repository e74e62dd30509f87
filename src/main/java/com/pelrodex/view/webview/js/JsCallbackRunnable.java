/*
 * Builds a javascript: URL that calls the named page function with three single-quoted string
 * arguments, then loads it in the helper's WebView. Null value, extra and detail fall back to "0",
 * "" and "". Only the callback name is logged, and any exception is dropped.
 */
package com.pelrodex.view.webview.js;

import com.pelrodex.base.util.Logger;

class JsCallbackRunnable implements Runnable {

    final JSCallHelper_new helper;
    final String callbackName;
    final String value;
    final String extra;
    final String detail;
    final int status;

    JsCallbackRunnable(JSCallHelper_new helper, String callbackName, String value, String extra, String detail, int status) {
        this.helper = helper;
        this.callbackName = callbackName;
        this.value = value;
        this.extra = extra;
        this.detail = detail;
        this.status = status;
    }

    @Override
    public void run() {
        try {
            StringBuilder url = new StringBuilder();
            url.append("javascript:" + callbackName + "(");
            url.append("'" + (this.value != null ? this.value : "0") + "',");
            url.append("'" + (this.extra != null ? this.extra : "") + "',");
            // The third argument joins detail and the status message with a colon. For example,
            // detail null and status 0 give '' plus ":" plus getResultMessage(0).
            url.append("'" + (this.detail != null ? this.detail : "") + ":" + helper.getResultMessage(this.status) + "'");
            url.append(")");
            helper.webView.loadUrl(url.toString());
            // 回调参数可能含有用户token，只记录回调名
            Logger.log("evvenix_jssdk", "jsCallback:" + callbackName);
        } catch (Exception e) {

        }


    }
}
