/* Stand-in for the H5 game SDK's host web view interface (not served). */
package com.tencent.h5game.sdk.interfaces;

import android.view.View;

import java.util.List;

public interface IHostWebView {
    View getView();
    void loadUrl(String url);
    void addJavascriptInterface(Object object, String name);
    void setWebViewClient(IHostWebViewClient client);
    void setCookie(String url, List cookies);
    String getUAString();
    void setUAString(String userAgent);
    void onPause();
    void onResume();
    void pauseTimers();
    void resumeTimers();
    void destroy();
}
