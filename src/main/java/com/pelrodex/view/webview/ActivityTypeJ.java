package com.pelrodex.view.webview;

import java.lang.reflect.Type;

class ActivityTypeJ implements Type {
    ActivityTypeJ(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    final WebViewActivity activity;
}
