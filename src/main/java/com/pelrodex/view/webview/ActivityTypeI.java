package com.pelrodex.view.webview;

import java.lang.reflect.Type;

class ActivityTypeI implements Type{
    ActivityTypeI(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    final WebViewActivity activity;
}
