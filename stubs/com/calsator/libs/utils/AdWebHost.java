/* Stand-in for the calsator ad SDK's web-view holder (not in the tree): the WebView and page listener the tree's AdWebViewClient reads. */
package com.calsator.libs.utils;

import android.webkit.WebView;

public class AdWebHost {
    public WebView webView;
    public Listener listener;

    public interface Listener {
        void onPageLoaded();

        void onExternalAppOpened();
    }
}
