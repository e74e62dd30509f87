/*
 * Shows one web page, from the URL, title and id passed in the launching intent, inside a WebView
 * set up for JavaScript, zoom and a page-supplied title. PageWebViewClient drives the loading
 * dialog and records the last real page in currentUrl. On a load error it asks the handler to swap
 * in the bundled error.html. The handler is the shared channel back to the main thread: the client
 * sends message 1 through it, and JsTitleBridge posts title changes through it. The options menu,
 * back key, login result and download listener all act on the same WebView, which onDestroy
 * releases and nulls.
 */
package com.evvenix.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evvenix.support.component.R;
import com.evvenix.lol.support.component.util.LoadingDialog;
import com.evvenix.support.component.util.NetworkUtils;
import com.evvenix.support.component.util.ToastUtils;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.FileUtils;
import com.pelrodex.base.util.SystemUtil2;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.view.webview.js.JSCallFeature;
import com.pelrodex.view.webview.js.JSCallHelper_new;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Web页面显示<br>
 *
 */
public class WebViewActivity extends BaseActivity {

  private WebView webView;
  private LoadingDialog loadingHelper;

  private String url;
  private String currentUrl;
  private String title;
  private String paramId;

  /**
   * Message 1 replaces the page with the asset error.html, loaded as data; message 3 sets the
   * activity title from msg.obj, which must then be a CharSequence. Other codes are ignored.
   */
  protected Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 1:
          String html = FileUtils.readAssetFile(WebViewActivity.this, "error.html");
          webView.loadData(html, "text/html", "utf-8");
          break;
        case 3:
          setTitle((CharSequence) msg.obj);
          break;
      }
    }
  };

  @Override
  protected void onCreate(Bundle arg0) {
    super.onCreate(arg0);
    // All three values come from the launch bundle; a paramId of "mall" turns on the custom menu
    // and the analytics event below.
    url = getIntent().getExtras().getString("VIEWTEMPLET_PARAM_WEBURL");
    title = getIntent().getExtras().getString("VIEWTEMPLET_PARAM_TITLE");
    paramId = getIntent().getExtras().getString("VIEWTEMPLET_PARAM_ID");
    setTitle(title);
    setContentView(R.layout.activity_webview);
    setActionBar();
    disablePermanentMenuKey();
    initViews();

    // Set after initViews has already started loading url; onPageFinished runs later and replaces
    // it with each real page reached, so refresh reloads where the user is rather than the start
    // page.
    currentUrl = url;

    if ("mall".equals(paramId)) {
      MobclickAgent.onEvent(this, "more_mall");
    }
  }

  private void initViews() {
    webView = (WebView) findViewById(R.id.webview);
    loadingHelper = new LoadingDialog(this);
    initWebView();
  }

  private void initWebView() {
    webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    // Network images stay blocked until onPageFinished lifts the block, so images are only fetched
    // once the page has finished loading.
    webView.getSettings().setBlockNetworkImage(true);
    WebSettings mWebSettings = webView.getSettings();

    mWebSettings.setBuiltInZoomControls(true);
    mWebSettings.setSupportZoom(true);
    mWebSettings.setDisplayZoomControls(false);
    mWebSettings.setUseWideViewPort(true);
    mWebSettings.setLoadWithOverviewMode(true);

    webView.setWebViewClient(new PageWebViewClient());
    webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
      }
    });

    String ua = webView.getSettings().getUserAgentString();
    // The agent string is the WebView default passed through SystemUtil2.appendDeviceInfo, and
    // whatever that returns is the agent pages receive.
    webView.getSettings().setUserAgentString(SystemUtil2.appendDeviceInfo(this, ua));

    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    webView.getSettings().setPluginState(WebSettings.PluginState.ON);
    webView.setDownloadListener(new DownloadStartListener());
    // Pages reach JsTitleBridge as androidInterface, for example calling
    // androidInterface.setPageTitle to change the activity title.
    webView.addJavascriptInterface(new JsTitleBridge(this, webView), "androidInterface");
    webView.loadUrl(url);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    boolean result = true;
    // Only the mall page gets the menu with the browser and refresh items; every other id falls
    // back to the base menu.
    if ("mall".equals(paramId)) {
      getMenuInflater().inflate(R.menu.menu_webview, menu);
    } else {
      result = super.onCreateOptionsMenu(menu);
    }
    return result;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // Enables icons in the overflow menu by reflection when the menu is a MenuBuilder; any
    // reflection failure is ignored and the menu shows without icons.
    if (menu != null && menu.getClass().getSimpleName().equals("MenuBuilder")) {
      try {
        Method method =
            menu.getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
        method.setAccessible(true);
        method.invoke(menu, true);
      } catch (Exception e) {
      }
    }
    return super.onPrepareOptionsMenu(menu);
  }

  /**
   * 通过反射清除永久菜单键标记，使溢出菜单可见
   */
  private void disablePermanentMenuKey() {
    // If the field is absent or cannot be written, the trace is printed and the device keeps its
    // own menu-key setting.
    try {
      ViewConfiguration mconfig = ViewConfiguration.get(this);
      Field menukeyfield = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
      menukeyfield.setAccessible(true);
      menukeyfield.setBoolean(mconfig, false);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * 释放WebView
   */
  @Override
  public void onDestroy() {
    // The null check and reset make a second call harmless; child views are removed before destroy
    // so nothing stays attached to the released WebView.
    if (webView != null) {
      webView.removeAllViews();
      webView.destroy();
      webView = null;
    }
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean result = true;
    int itemId = item.getItemId();
    if (itemId == android.R.id.home) {
      ActivityUtil.finishActivity(this);
    } else if (itemId == R.id.menu_third_web) { // 用浏览器打开
      try {
        Intent viewIntent = new Intent("android.intent.action.VIEW");
        // Opens the original launch url, not currentUrl, in an external app; if none can be
        // started the error is only logged, and the item is still passed on to super.
        viewIntent.setData(Uri.parse(url));
        ActivityUtil.startActivity(this, viewIntent);
      } catch (Exception e) {
        e.printStackTrace();
      }
      result = super.onOptionsItemSelected(item);
    } else if (itemId == R.id.menu_refresh) { // 刷新
      // Reload goes to currentUrl, the last non-data page that finished loading, and bypasses the
      // cache.
      webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
      webView.loadUrl(currentUrl);
    } else {
      result = super.onOptionsItemSelected(item);
    }
    return result;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // 按返回键时优先让网页后退
    boolean result = true;
    // Back steps through the page history only while the device is online; offline, or with no
    // history left, the key goes to super instead.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
      if (NetworkUtils.isConnect(this)) {
        webView.goBack();
      } else {
        result = super.onKeyDown(keyCode, event);
      }
    } else {
      result = super.onKeyDown(keyCode, event);
    }
    return result;
  }

  /**
   * 下载链接交给外部浏览器处理<br>
   *
   */
  private class DownloadStartListener implements DownloadListener {
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
        String mimetype, long contentLength) {
      try {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        // Every download URL is handed to an external viewer; if no app can take it, a toast says
        // no browser is available.
        startActivity(intent);
      } catch (Exception e) {
        ToastUtils.showToast(WebViewActivity.this, "无可用浏览器，请下载后重试");
        e.printStackTrace();
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // For request code 801, the page's jsLoginCallback function is called only when the user is
    // now logged in.
    if (requestCode == 801) {
      if (UserManager.getInstance().isLoggedIn()) {
        webView.loadUrl("javascript:jsLoginCallback()");
      }
    }
  }

  class PageWebViewClient extends WebViewClient {
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      // Stops and blanks the failed page, then sends message 1 so the handler loads error.html in
      // its place.
      view.stopLoading();
      view.clearView();
      Message msg = handler.obtainMessage();
      msg.what = 1;
      handler.sendMessage(msg);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // Returning true while finishing drops the navigation; otherwise false lets the WebView load
      // every URL itself.
      if (isFinishing()) {
        // Activity 都已经销毁了，那么就都不处理了
        return true;
      }
      if (url.indexOf("tel:") < 0) {
      }
      return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      if (!isFinishing()) {
        // Pages whose URL starts with data:, such as error.html loaded through loadData, are not
        // recorded, so refresh after an error retries the last real page.
        if (url != null && !url.startsWith("data:")) {
          currentUrl = url;
        }
        webView.requestFocus();
        webView.postInvalidate();
        // Lifts the image block set in initWebView now that the page is done.
        webView.getSettings().setBlockNetworkImage(false);

        loadingHelper.hideLoading();
        super.onPageFinished(view, url);
      }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      // Cancelling means a page with any certificate error does not load.
      handler.cancel();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      // Each started load shows the dialog; onPageFinished hides it again unless the activity is
      // finishing.
      loadingHelper.showLoading();
      super.onPageStarted(view, url, favicon);
    }
  }

  /**
   * 提供修改页面标题的js interface
   */
  private class JsTitleBridge extends JSCallHelper_new {

    public JsTitleBridge(Activity activity, WebView webview) {
      super(activity, webview);
      featureType = JSCallFeature.FeatureType.TYPE_WEB_PLAY;
    }

    @JavascriptInterface
    public void setPageTitle(final String title) {
      // JavaScript interface methods run off the main thread, so the title change is posted to the
      // handler, created on the main thread, before setTitle is called.
      handler.post(new Runnable() {

        @Override
        public void run() {
          setTitle(title);
        }
      });
    }

    @Override
    protected int handleUnknownString(String title) {
      // Any string the helper does not recognise is taken as a new page title, and 0 is returned
      // in every case.
      setPageTitle(title);
      return 0;
    }
  }
}
