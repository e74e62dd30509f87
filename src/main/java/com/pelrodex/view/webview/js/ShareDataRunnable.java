/*
 * Calls the page function wq.getShareData with JsBridge.buildShareJson output for status 0,
 * wrapped in single quotes. JsBridge.postShareData posts it to the view's thread.
 */
package com.pelrodex.view.webview.js;

import android.webkit.WebView;

final class ShareDataRunnable
  implements Runnable
{
  final WebView webView;
  final String shareData;
  
  ShareDataRunnable(WebView webView, String shareData)
  {
    this.webView = webView;
    this.shareData = shareData;
  }
  
  @Override
  public void run()
  {
    this.webView.loadUrl("javascript:wq.getShareData('" + JsBridge.buildShareJson(this.shareData, 0) + "')");
  }
}
