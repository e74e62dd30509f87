/*
 * Wraps a web view obtained from HostWebViewFactory and wires a JavaScript bridge into it:
 * JsExtensions is exposed to page script as tbsJs and a MockX5JsBridge as tbs_bridge. Script calls
 * into the bridge, which asks the subclass's createJsImpl for a handler per service name. Results
 * go back to the page through sendCallbackToJs, which runs a javascript: URL. loadUrl moves to the
 * main thread when needed, and the other methods pass calls on to the host view when it is
 * non-null.
 */
package com.tencent.mtt.game.base.impl.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.tencent.h5game.sdk.interfaces.HostWebViewFactory;
import com.tencent.h5game.sdk.interfaces.IHostWebView;
import com.tencent.mtt.game.base.impl.webview.jsapi.JsExtensions;
import com.tencent.mtt.game.base.impl.webview.jsapi.MockX5JsBridge;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseWebView {

    private IHostWebView hostWebView;

    private MockX5JsBridge jsBridge;

    private Context context;

    private Handler handler;

    //根据服务名创建对应的JSApi实例
    public abstract MockX5JsBridge.IJsImpl createJsImpl(String serviceName);

    public BaseWebView(Context context) {
        this.context = context;
        hostWebView = HostWebViewFactory.createHostWebView(context);
        // Bound to the main looper so that loadUrl calls made from other threads can be reposted
        // there.
        handler = new Handler(Looper.getMainLooper());

        // The bridge keeps this instance so it can call createJsImpl lazily, when script first
        // uses a service.
        jsBridge = new MockX5JsBridge(this);
        hostWebView.addJavascriptInterface(new JsExtensions(context),
                "tbsJs");
        hostWebView.addJavascriptInterface(jsBridge, "tbs_bridge");

    }

    public void destroy() {
        jsBridge.destroy();

        if (hostWebView != null) {
            hostWebView.destroy();
        }
    }

    public void setWebViewClient(GameWebViewClient client) {
        if (hostWebView != null) {
            hostWebView.setWebViewClient(client);
        }
    }

    public void setCookie(String url, List cookies) {
        if (hostWebView != null) {
            hostWebView.setCookie(url, cookies);
        }
    }

    public Context getContext() {
        return context;
    }

    public void sendCallbackToJs(String callbackId, JSONObject pResult,
                                                 boolean success, boolean pKeepCallback) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", pResult);
            jsonObject.put("success", success);
            jsonObject.put("keep", pKeepCallback);
            StringBuilder sb = new StringBuilder();
            // For callbackId "7", data {"a":1}, success true and keep false, this builds
            // javascript:tbs_bridge.callbackFromNative("7","{\"data\":{\"a\":1},\"success\":true,\"keep\":false}");
            // so the payload reaches script as a JSON string, not as an object.
            sb.append("javascript:tbs_bridge.callbackFromNative(")
                    .append(JSONObject.quote(String.valueOf(callbackId)))
                    .append(",")
                    .append(JSONObject.quote(jsonObject.toString()))
                    .append(");");
            hostWebView.loadUrl(sb.toString());
        } catch (JSONException e) {
            e.printStackTrace();

        }

    }

    public View getView(){
        return hostWebView != null ? hostWebView.getView() : null;
    }

    public void loadUrl(String url) {
        // Off the main thread, a LoadUrlTask is posted that calls this method again on the main
        // looper, where this check then passes and the URL is loaded.
        if(Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new LoadUrlTask(this,url));
            return;
        }

        if(hostWebView != null) {
            hostWebView.loadUrl(url);
        }
    }

    public void onPause() {
        if (hostWebView != null) {
            hostWebView.onPause();
        }
    }



    public void onResume() {

        if (hostWebView != null) {
            hostWebView.onResume();
        }
    }



    public void pauseTimers() {
        if (hostWebView != null) {
            hostWebView.pauseTimers();
        }
    }

    public void resumeTimers() {
        if (hostWebView != null) {
            hostWebView.resumeTimers();
        }
    }
}
