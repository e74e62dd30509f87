/*
 * Chrome client for WebViewActivity: it passes file-chooser requests to the activity's
 * jsActivityHandler and copies received page titles into the activity's pageTitle and title view,
 * reading and writing the activity's fields directly.
 */
package com.pelrodex.view.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ActivityChromeClient extends WebViewActivity.ChromeClient{

    /**
     * ChromeClient is an inner class of WebViewActivity, so it needs an enclosing instance; the
     * qualified super call supplies the given activity.
     */
    ActivityChromeClient(WebViewActivity webViewActivity) {
        webViewActivity.super();
        this.activity = webViewActivity;
    }

    final WebViewActivity activity;

    @Override
    public Bitmap getDefaultVideoPoster() {
        // A 1x1 ARGB bitmap is returned as the video poster in place of the WebView default.
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        boolean ret = super.onJsAlert(view, url, message, result);
        return ret;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        activity.jsActivityHandler.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        // Returning true tells WebView the request is taken, leaving the callback to
        // jsActivityHandler.
        return true;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Titles are ignored after a load failure or when isDifferentFromCurrent rejects them.
        if (!activity.loadFailed && activity.isDifferentFromCurrent(title)) {
            // One exact title value disables the activity's swipe gesture; any other title leaves
            // it unchanged.
            if("野区资源".equals(title)){
                activity.setSwipeGestureEnabled(false);
            }
            if (!TextUtils.isEmpty(title)) {
                activity.pageTitle = title;
                String t = activity.pageTitle;
                // pageTitle keeps the full title, while the view shows at most the first 10
                // characters; a 15-character title shows characters 0 to 9.
                if (t.length() > 10)
                    t = activity.pageTitle.substring(0, 10);

                // Nothing is shown while lockTitle is set or when titleView does not exist yet.
                if (null != activity.titleView && !activity.lockTitle) {
                    activity.titleView.setText(t);
                }

            }
        }
    }
}
