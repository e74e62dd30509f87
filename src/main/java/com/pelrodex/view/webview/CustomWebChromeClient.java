/*
 * Chrome client for CustomWebView that reapplies theme colours once a page finishes loading and
 * runs the fullscreen custom-view flow. Showing saves the list's scroll offset and places the view
 * in the WebView's fullscreenContainer in landscape fullscreen. Hiding restores the saved list
 * position and removes the view in portrait. Both read and write the WebView's customView,
 * customViewCallback, scrollPosition and scrollOffset fields directly.
 */
package com.pelrodex.view.webview;

import android.content.pm.ActivityInfo;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.ui.LogUtils;

class CustomWebChromeClient extends WebChromeClient {
    CustomWebChromeClient(CustomWebView customWebView) {
        this.customWebView = customWebView;
    }

    final CustomWebView customWebView;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Colours are pushed once, when progress reaches 100, rather than at every progress step.
        if (newProgress == 100) {
            customWebView.applyThemeColors();
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onHideCustomView() {
        LogUtils.logInfo("onHideCustomView");
        try {
            // The list position is restored in its own try block, so a failed scroll restore does
            // not stop the teardown below.
            if (customWebView.recyclerView != null) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) customWebView.recyclerView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(customWebView.scrollPosition, customWebView.scrollOffset);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            // With no custom view showing there is nothing to undo, and orientation and window
            // flags are left as they are.
            if (customWebView.customView == null) {
                return;
            }
            customWebView.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            customWebView.customView.setVisibility(View.GONE);
            customWebView.fullscreenContainer.removeView(customWebView.customView);
            // customView is cleared before the callback runs, so a repeated hide returns at the
            // null check above.
            customWebView.customView = null;
            customWebView.fullscreenContainer.setVisibility(View.GONE);
            customWebView.customViewCallback.onCustomViewHidden();
            customWebView.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        LogUtils.logInfo("onShowCustomView");
        try {
            if (customWebView.recyclerView != null) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) customWebView.recyclerView.getLayoutManager();
                // The top of the first visible item is saved as scrollOffset; a missing layout
                // manager or no visible item throws here, is caught, and leaves the old offset.
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                View vv = layoutManager.findViewByPosition(firstVisibleItemPosition);
                customWebView.scrollOffset = vv.getTop();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            // if a view already exists then immediately terminate the new one
            customWebView.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            customWebView.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            customWebView.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // Orientation and window flags are already changed before this check, so a second show
            // still switches to landscape fullscreen while its new view is dismissed at once.
            if (customWebView.customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            customWebView.fullscreenContainer.addView(view);
            customWebView.customView = view;
            // The callback is kept so onHideCustomView can report the view as hidden later.
            customWebView.customViewCallback = callback;
            customWebView.fullscreenContainer.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
