/* Stand-in for the H5 game SDK's host web view factory (not served): makes the built-in X5 web view. */
package com.tencent.h5game.sdk.interfaces;

import android.content.Context;

import com.tencent.h5game.sdk.priv.X5WebViewFactory;

public class HostWebViewFactory {
    public static IHostWebView createHostWebView(Context context) {
        return new X5WebViewFactory().createWebView(context);
    }
}
