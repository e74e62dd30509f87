/*
 * Creates host web views backed by the X5 WebView. Each createWebView call builds a new X5WebView
 * wrapper whose constructor sets up the settings and chrome clients once. The IHostWebView methods
 * afterwards forward to the wrapped WebView. setWebViewClient wraps the host's client in
 * HostWebViewClientAdapter, and media permission requests go to PermissionWebChromeClient.
 */
package com.tencent.h5game.sdk.priv;

import android.content.Context;
import android.view.View;

import com.tencent.h5game.sdk.interfaces.IHostWebView;
import com.tencent.h5game.sdk.interfaces.IHostWebViewClient;
import com.tencent.h5game.sdk.interfaces.IHostWebViewFactory;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.util.List;

public class X5WebViewFactory implements IHostWebViewFactory {
   @Override
   public IHostWebView createWebView(Context context) {
      return new X5WebViewFactory.X5WebView(context);
   }

   static class X5WebView implements IHostWebView {
      private WebView webView;
      private Context context;

      public X5WebView(Context context) {
         this.webView = new WebView(context);
         this.context = context;
         // JavaScript, DOM storage, database and app cache are enabled, zoom is turned off, and
         // pages are laid out with a wide viewport in overview mode.
         this.webView.getSettings().setJavaScriptEnabled(true);
         this.webView.getSettings().setSupportZoom(false);
         this.webView.getSettings().setBuiltInZoomControls(false);
         this.webView.getSettings().setDomStorageEnabled(true);
         this.webView.getSettings().setDatabaseEnabled(true);
         this.webView.getSettings().setLoadWithOverviewMode(true);
         this.webView.getSettings().setUseWideViewPort(true);
         this.webView.getSettings().setAppCacheEnabled(true);

         // Both a null settings extension and any error thrown while turning off AR mode are
         // tolerated, so construction always continues.
         try {
            if (this.webView.getSettingsExtension() != null) {
               this.webView.getSettingsExtension().setARModeEnable(false);
            }
         } catch (Throwable e) {
            e.printStackTrace();
         }

         // A plain WebChromeClient is set first, and the extension is then added to handle
         // permission requests.
         this.webView.setWebChromeClient(new WebChromeClient());
         this.webView.setWebChromeClientExtension(new PermissionWebChromeClient(this));
      }

      @Override
      public void addJavascriptInterface(Object object, String name) {
         this.webView.addJavascriptInterface(object, name);
      }

      @Override
      public void destroy() {
         this.webView.destroy();
      }

      @Override
      public String getUAString() {
         return this.webView.getSettings().getUserAgentString();
      }

      @Override
      public View getView() {
         return this.webView;
      }

      @Override
      public void loadUrl(String url) {
         this.webView.loadUrl(url);
      }

      @Override
      public void onPause() {
         this.webView.onPause();
      }

      @Override
      public void onResume() {
         this.webView.onResume();
      }

      @Override
      public void pauseTimers() {
         this.webView.pauseTimers();
      }

      @Override
      public void resumeTimers() {
         this.webView.resumeTimers();
      }

      @Override
      public void setCookie(String url, List cookies) {
         // A null list is ignored; otherwise the sync manager instance is created and each cookie
         // string is set in turn for the same url.
         if (null != cookies) {
            CookieSyncManager.createInstance(this.context);
            String cookieUrl = url.toString();

            for (String cookie : (List<String>) cookies) {
               CookieManager.getInstance().setCookie(cookieUrl, cookie);
            }

         }
      }

      @Override
      public void setUAString(String userAgent) {
         this.webView.getSettings().setUserAgentString(userAgent);
      }

      @Override
      public void setWebViewClient(IHostWebViewClient client) {
         // Each call wraps the host client in a new adapter, which replaces any client set
         // earlier.
         this.webView.setWebViewClient(new HostWebViewClientAdapter(this, client));
      }
   }
}
