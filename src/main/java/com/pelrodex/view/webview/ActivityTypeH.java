package com.pelrodex.view.webview;

import java.lang.reflect.Type;

class ActivityTypeH implements Type {
    ActivityTypeH(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    final WebViewActivity activity;
}
