/*
 * Dispatches calls from page script to per-service IJsImpl handlers. Each handler is created on
 * first use through the owning BaseWebView's createJsImpl and cached by service name until destroy
 * releases them all.
 */
package com.tencent.mtt.game.base.impl.webview.jsapi;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.tencent.mtt.game.base.impl.webview.BaseWebView;
import com.tencent.x5gamesdk.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MockX5JsBridge {

    private BaseWebView mWebView;
    private static final String TAG = "MockX5JsBridge";
    private Map mJsImpls;

    public interface IJsImpl {
        String exec(String action, String callbackId, JSONObject args);
        void destroy();
    }

    public MockX5JsBridge(BaseWebView webView) {
        mWebView = webView;
        mJsImpls = new HashMap();
    }

    public void destroy() {

        for(Object value : mJsImpls.values()) {
            ((IJsImpl)value).destroy();
        }

        mJsImpls.clear();
    }

    @JavascriptInterface
    public String nativeExec(String serviceName, String action,
                             String callbackId, String args) {
        LogUtils.debug(TAG,
                "OpenJsApiBridge--serviceName = " + serviceName + ", action = "
                        + action + ", callbackid = " + callbackId + ", args = "
                        + args);

        // A null from createJsImpl is stored too, but get returns null again, so creation is
        // retried on the next call.
        IJsImpl jsImpl = (IJsImpl) mJsImpls.get(serviceName);
        if(jsImpl == null) {
            if(mWebView != null) {
                jsImpl = mWebView.createJsImpl(serviceName);
                mJsImpls.put(serviceName,jsImpl);
            }

        }

        if(jsImpl == null) {
            return null;
        }

        JSONObject jsArgs = null;
        // Null or empty args reach exec as a null JSONObject, while malformed JSON returns null
        // without calling exec.
        if(!TextUtils.isEmpty(args)) {
            try {
                 jsArgs = new JSONObject(args);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

        // The handler's string result is returned synchronously to the calling script.
        return jsImpl.exec(action, callbackId, jsArgs);
    }
}
