/*
 * WebView client for an ad page that reports to its AdWebHost's listener. onPageFinished tells the
 * listener the page has loaded and turns on automatic image loading if it was off. Any SSL error
 * cancels the load. http and https URLs load in the same WebView, and every other scheme goes to
 * the system as an ACTION_VIEW intent.
 */
package com.calsator.libs.utils;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdWebViewClient extends WebViewClient {

    final AdWebHost host;

    AdWebViewClient(AdWebHost host) {
        this.host = host;
    }

    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);

        if (host.listener != null) {
            host.listener.onPageLoaded();
        }
        if (!host.webView.getSettings().getLoadsImagesAutomatically()) {
            host.webView.getSettings().setLoadsImagesAutomatically(true);
        }
    }

    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        sslErrorHandler.cancel();
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // startsWith("http") matches both http and https. If the external launch throws, the
        // exception is only printed and the listener is not told.
        if (url.startsWith("http")) {
            view.loadUrl(url);
            return true;
        } else {
            try {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                if (host.listener != null) {
                    host.listener.onExternalAppOpened();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }
}
