/*
 * Download listener for CustomWebView that only logs each download start; nothing is downloaded or
 * opened, and the URL and other arguments go unused.
 */
package com.pelrodex.view.webview;

import android.webkit.DownloadListener;

import app.ui.LogUtils;

class WebDownloadListener implements DownloadListener {
    WebDownloadListener(CustomWebView customWebView) {
        this.customWebView = customWebView;
    }

    final CustomWebView customWebView;

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        LogUtils.logInfo("onDownloadStart");
    }
}
