package com.pelrodex.view.webview.js;

import android.webkit.WebView;

final class ShareDataRunnable
  implements Runnable
{
  final WebView webView;
  final String shareData;
  
  ShareDataRunnable(WebView paramWebView, String paramString)
  {
    this.webView = paramWebView;
    this.shareData = paramString;
  }
  
  @Override
  public void run()
  {
    this.webView.loadUrl("javascript:wq.getShareData('" + JsBridge.buildShareJson(this.shareData, 0) + "')");
  }
}
