package com.pelrodex.view.webview;

/** The type of the script rule maps: Map<String, String>, as {@link ActivityTypeH} gives it. */
class ActivityTypeJ extends ActivityTypeH {
    ActivityTypeJ(WebViewActivity webViewActivity) {
        super(webViewActivity);
    }
}
