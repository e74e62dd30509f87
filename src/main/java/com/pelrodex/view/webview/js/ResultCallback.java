/*
 * Callback2 that answers the named JavaScript callback with data. Code 0 sends "0","0"; any other
 * code sends "0","1", where LoginCallback uses "2", and the code is passed on either way.
 */
package com.pelrodex.view.webview.js;

class ResultCallback implements JSCallHelper_new.Callback2 {
    final JSCallHelper_new helper;
    final String callbackName;
    final String data;

    ResultCallback(JSCallHelper_new helper, String callbackName, String data) {
        this.helper = helper;
        this.callbackName = callbackName;
        this.data = data;
    }

    @Override
    public void onResult(String s, int code) {
        if (code == 0) {
            helper.sendCallback(callbackName, data, "0", "0", code);
        } else {
            helper.sendCallback(callbackName, data, "0", "1", code);
        }
    }

}
