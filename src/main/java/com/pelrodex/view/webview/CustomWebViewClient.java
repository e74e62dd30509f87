/*
 * Sends every link the page tries to load to a new WebViewActivity, passing the URL under "url",
 * instead of loading it in place.
 */
package com.pelrodex.view.webview;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelrodex.base.util.ActivityUtil;

/**
 * 正文里点开的链接在新的网页界面打开，不在正文里跳转
 */
class CustomWebViewClient extends WebViewClient {
    final CustomWebView customWebView;

    CustomWebViewClient(CustomWebView customWebView) {
        this.customWebView = customWebView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        ActivityUtil.startActivity(customWebView.activity, WebViewActivity.class, bundle);
        // true stops this WebView from loading the URL itself.
        return true;
    }
}
