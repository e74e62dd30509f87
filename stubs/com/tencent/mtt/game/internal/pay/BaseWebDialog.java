/* Stand-in for the H5 game SDK's web page dialog (not served): a dialog showing one of the SDK's web views; page errors and the back key reach the hooks. */
package com.tencent.mtt.game.internal.pay;

import android.app.Dialog;
import android.content.Context;

import com.tencent.mtt.game.base.impl.webview.BaseWebView;
import com.tencent.mtt.game.base.impl.webview.GameWebViewClient;
import com.tencent.mtt.game.base.impl.webview.jsapi.MockX5JsBridge;

public class BaseWebDialog extends Dialog {
    protected final Context context;
    protected final BaseWebView webView;

    public BaseWebDialog(Context context) {
        super(context);
        this.context = context;
        webView = new BaseWebView(context) {
            @Override
            public MockX5JsBridge.IJsImpl createJsImpl(String serviceName) {
                return null;
            }
        };
        webView.setWebViewClient(new GameWebViewClient() {
            @Override
            public void onReceivedError(String url, int errorCode) {
                BaseWebDialog.this.onReceivedError(errorCode, "", url);
            }
        });
        setContentView(webView.getView());
    }

    @Override
    public void onBackPressed() {
        onBackKey();
    }

    protected void onReceivedError(int errorCode, String description, String failingUrl) {}

    protected void onBackKey() {}

    protected boolean shouldOverrideUrlLoading(String url) {
        return false;
    }
}
