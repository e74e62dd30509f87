/*
 * Shows the web page named by the launching intent's "urlIntent" extra inside a WebView, with a
 * title, back and close buttons and a progress bar. Navigations whose URL does not start with http
 * or ftp but has both a scheme and a host, and every download, are handed to another app through
 * an ACTION_VIEW intent, after which the activity finishes. When the static confirmMode is 1, a
 * non-cancelable dialog asks before that hand-off. Back first walks the WebView history, and
 * onDestroy dismisses the dialog and detaches and destroys the WebView.
 */
package com.mob.adsdk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mob.adsdk.utils.MobAdLogger;
import com.mob.adsdk.utils.ResourceHelper;

public class WebViewActivity extends Activity implements android.view.View.OnClickListener, DownloadListener {
    /**
     * Keeps every navigation inside this WebView unless handleDeepLink sends it out of the app,
     * and refuses pages with certificate errors.
     */
    private final class UrlWebViewClient extends WebViewClient {
        public final void onReceivedSslError(WebView webview, SslErrorHandler sslerrorhandler, SslError sslerror) {
            MobAdLogger.offlineLog(sslerror.toString());
            // cancel() aborts the load of the page with the certificate error; the error is only
            // logged, never shown to the user.
            sslerrorhandler.cancel();
        }

        public final boolean shouldOverrideUrlLoading(WebView webview, String s) {
            // The title comes from the page being left, because the new URL has not loaded yet.
            titleView.setText(webview.getTitle());
            if (!handleDeepLink(s)) {
                webview.loadUrl(s);
            }
            // Returning true means WebView does no loading of its own, so the loadUrl call above
            // is the only load.
            return true;
        }

    }

    /**
     * Static, so one value holds for every instance; only 1 turns on the confirm dialog, and any
     * other value hands off at once.
     */
    public static int confirmMode;
    private WebView webView;
    private TextView titleView;
    private ProgressBar progressBar;
    private String url;
    /**
     * Kept so onDestroy can dismiss a dialog that is still open and not leave its window behind.
     */
    private AlertDialog confirmDialog;

    /**
     * The positive button hands the URL off and finishes the activity; the negative button has a
     * null listener, so it only closes the dialog, and setCancelable(false) stops the back key
     * from closing it.
     */
    private void showLeaveDialog(String dialogMessage, final String targetUrl) {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog);
    	builder.setTitle("温馨提示");
    	builder.setCancelable(false);
    	builder.setMessage(dialogMessage);
    	builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
    		public final void onClick(DialogInterface dialog, int which) {
    			openInBrowser(targetUrl);
    		}
    	});
    	builder.setNegativeButton("取消", null);
    	confirmDialog = builder.create();
    	confirmDialog.show();
    }

    private boolean handleDeepLink(String targetUrl) {
        boolean isDeepLink = false;
        try {
            if (!targetUrl.startsWith("http") && !targetUrl.startsWith("https") && !targetUrl.startsWith("ftp")) {
                Uri linkUri = Uri.parse(targetUrl);
                String linkHost = linkUri.getHost();
                String linkScheme = linkUri.getScheme();
                if (!TextUtils.isEmpty(linkHost) && !TextUtils.isEmpty(linkScheme)) {
                    if (confirmMode == 1) {
                        showLeaveDialog("即将跳出应用，查看详情？", targetUrl);
                    } else {
                        openInBrowser(targetUrl);
                    }
                    isDeepLink = true;
                }
            }
        } catch (Exception e) {
            isDeepLink = false;
        }
        return isDeepLink;
    }

    /**
     * Shared by handleDeepLink, the dialog's confirm button and onDownloadStart; finish() runs
     * only after startActivity returns normally.
     */
    public final void openInBrowser(String targetUrl) {
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(targetUrl)));
        finish();
    }

    /**
     * View ids are looked up by resource name through ResourceHelper instead of generated
     * constants, so they are resolved on each click.
     */
    public void onClick(View view) {
        if (view.getId() == ResourceHelper.getResId(this, "id", "iv_back")) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else if (view.getId() == ResourceHelper.getResId(this, "id", "iv_close")) {
            finish();
        }
    }

    /**
     * The layout must be set before any findViewById, and the clients and listener are attached
     * before loadUrl so the first load already goes through UrlWebViewClient.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getLayoutId(this, "activity_mobadsdk_webview"));
        url = getIntent().getStringExtra("urlIntent");
        titleView = (TextView) findViewById(ResourceHelper.getResId(this, "id", "tv_title"));
        progressBar = (ProgressBar) findViewById(ResourceHelper.getResId(this, "id", "progressBar"));
        webView = (WebView) findViewById(ResourceHelper.getResId(this, "id", "webView"));
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setBuiltInZoomControls(true);
        setting.setDomStorageEnabled(true);
        setting.setAllowFileAccess(false);
        setting.setSavePassword(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebViewClient(new UrlWebViewClient());
        findViewById(ResourceHelper.getResId(this, "id", "iv_close")).setOnClickListener(this);
        findViewById(ResourceHelper.getResId(this, "id", "iv_back")).setOnClickListener(this);
        webView.setWebChromeClient(new WebChromeClient() {
        	public void onProgressChanged(WebView view, int newProgress) {
        		// WebView reports 0 to 100; the bar shows only while the value lies strictly
        		// between them, so at 100 it is hidden.
        		if (newProgress <= 0 || newProgress >= 100) {
        			progressBar.setVisibility(View.INVISIBLE);
        		}
        		else {
        			progressBar.setVisibility(View.VISIBLE);
        			progressBar.setProgress(newProgress);
        		}
        	}
        });
        webView.setDownloadListener(this);
        // With a missing or empty extra the WebView stays blank and the case is only logged.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            MobAdLogger.offlineLog("destUrl is null");
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        if (webView != null) {
            // The WebView is removed from its parent before destroy() so it is no longer attached
            // when it is torn down.
            ViewGroup container = (ViewGroup) webView.getParent();
            if (container != null) {
                container.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * Only the URL is used; the user agent, content disposition, MIME type and length are ignored.
     */
    public void onDownloadStart(final String url, String s, String s1, String s2, long l) {
    	MobAdLogger.d("webView onDownloadStart");
    	if (confirmMode == 1) {
    		showLeaveDialog("即将跳出应用，开始下载？", url);
    	}
    	else {
    		openInBrowser(url);
    	}
    }

    public boolean onKeyDown(int i, KeyEvent keyevent) {
        // Back steps through page history while there is any; every other key, or back on the
        // first page, falls through to the default handling, which for back closes the activity.
        if (i != KeyEvent.KEYCODE_BACK || !webView.canGoBack()) {
            return super.onKeyDown(i, keyevent);
        } else {
            webView.goBack();
            return true;
        }
    }

}
