/*
 * Runnable that opens the login screen for a result with WebViewActivity.loginRequestCode, passing
 * registFromWebView=true. It is a Runnable so it can be posted to run later.
 */
package com.pelrodex.view.webview.js;

import android.os.Bundle;

import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.view.webview.WebViewActivity;

class RegisterRunnable implements Runnable {


    final JSCallHelper_new helper;

    RegisterRunnable(JSCallHelper_new helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("registFromWebView", true);
        RouterUtil.startLoginForResult(helper.activity, WebViewActivity.loginRequestCode, bundle);
    }
}
