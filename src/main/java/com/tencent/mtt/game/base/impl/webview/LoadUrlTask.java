/*
 * Runnable that BaseWebView.loadUrl posts to the main thread to repeat the same loadUrl call
 * there.
 */
package com.tencent.mtt.game.base.impl.webview;

class LoadUrlTask implements Runnable {

    final BaseWebView webView;
    final String url;

    LoadUrlTask(BaseWebView webView,String url) {
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void run() {
        webView.loadUrl(url);
    }
}
