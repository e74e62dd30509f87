/* Stand-in for the H5 game SDK's page script extensions (not served): the page gets no calls from it. */
package com.tencent.mtt.game.base.impl.webview.jsapi;

import android.content.Context;

public class JsExtensions {
    public JsExtensions(Context context) {
    }
}
