/*
 * Callback2 for login. On code 0 it sends the "login" callback with helper.buildUserInfoJson() and
 * "0". Otherwise it sends "0" and "2", always together with data and the code.
 */
package com.pelrodex.view.webview.js;

class LoginCallback implements JSCallHelper_new.Callback2 {

    final JSCallHelper_new helper;
    final String data;

    LoginCallback(JSCallHelper_new com2, String data) {
        helper = com2;
        this.data = data;
    }

    @Override
    public void onResult(String s, int code) {
        if (code == 0) {
            helper.sendCallback("login", data, helper.buildUserInfoJson(), "0", code);
        } else {
            helper.sendCallback("login", data, "0", "2", code);
        }
    }
}
