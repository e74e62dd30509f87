/* Stand-in for the app store SDK's page script bridge (not served): offers no script calls. */
package com.tencent.assistant.oem.superapp.js;

import android.app.Activity;

import com.tencent.assistant.oem.superapp.js.component.TxWebView;

public class JsBridge {
    public JsBridge(Activity activity, JsSettingsCallback callback, TxWebView webView) {
    }

    public void onResume() {}
    public void onPause() {}
    public boolean isInterceptBackBtn() { return false; }
    public void onBtnBack() {}
}
