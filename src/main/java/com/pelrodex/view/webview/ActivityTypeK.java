package com.pelrodex.view.webview;

/** The type of the script rule maps: Map<String, String>, as {@link ActivityTypeH} gives it. */
class ActivityTypeK extends ActivityTypeH {
    ActivityTypeK(WebViewActivity webViewActivity) {
        super(webViewActivity);
    }
}
