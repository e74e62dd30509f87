package com.pelrodex.view.webview;

import java.lang.reflect.Type;

class ActivityTypeK implements Type {
    ActivityTypeK(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    final WebViewActivity activity;
}
