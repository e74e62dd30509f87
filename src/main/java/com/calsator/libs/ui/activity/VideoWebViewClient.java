package com.calsator.libs.ui.activity;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calsator.libs.utils.Logger;

/**
 * Watches the VideoActivity WebView: a finished page sets the activity's pageLoaded flag, an SSL
 * error cancels the load, and each navigation request is only logged.
 */
class VideoWebViewClient extends WebViewClient
{

    final VideoActivity activity;

    VideoWebViewClient(VideoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
        Logger.log(VideoActivity.TAG, "webview-onPageFinished:" + url);
        activity.pageLoaded = true;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
            SslError error)
    {
        Logger.log(VideoActivity.TAG, "webview-onReceivedSslError");
        // Any certificate error stops the page from loading.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url)
    {

        Logger.log(VideoActivity.TAG, "webview-shouldOverrideUrlLoading:" + url);
        // Returning true means the WebView does not load the requested URL itself.
        return true;
    }
}
