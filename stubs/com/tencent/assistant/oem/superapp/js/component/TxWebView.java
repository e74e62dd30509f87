/* Stand-in for the app store SDK's web view (not served): the Android web view; the extra settings set its user agent. */
package com.tencent.assistant.oem.superapp.js.component;

import android.content.Context;
import android.webkit.WebView;

import com.tencent.assistant.oem.superapp.js.JsBridge;

public class TxWebView extends WebView {
    public TxWebView(Context context) {
        super(context);
    }

    public void initSetting(JsBridge bridge, Object listener, ExtraSettings settings) {
        getSettings().setUserAgentString(getSettings().getUserAgentString() + settings.userAgent);
    }

    public static class ExtraSettings {
        public String userAgent;
        public int shouldHardwareAccelerate;
    }
}
