/* Stand-in for the H5 game SDK's web view client adapter (not served): passes page events of the web view to the SDK's client. */
package com.tencent.h5game.sdk.priv;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.h5game.sdk.interfaces.IHostWebViewClient;

class HostWebViewClientAdapter extends WebViewClient {
    private final IHostWebViewClient client;

    HostWebViewClientAdapter(X5WebViewFactory.X5WebView owner, IHostWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        client.onPageStarted(url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        client.onPageFinished(url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        client.onReceivedError(failingUrl, errorCode);
    }
}
