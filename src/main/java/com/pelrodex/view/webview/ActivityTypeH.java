/*
 * Describes the generic type Map<String, String> as a reflection ParameterizedType, for code that
 * needs that type as a runtime value; the activity reference is stored but not read here.
 */
package com.pelrodex.view.webview;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

class ActivityTypeH implements ParameterizedType {
    ActivityTypeH(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    final WebViewActivity activity;

    @Override
    public Type[] getActualTypeArguments() {
        return new Type[]{String.class, String.class};
    }

    @Override
    public Type getRawType() {
        return Map.class;
    }

    @Override
    public Type getOwnerType() {
        // A null owner marks Map as a top-level type, not a member of another class.
        return null;
    }
}
