/*
 * Loads a page in a hidden WebView and, once the page has finished loading, runs caller-supplied
 * JavaScript in it. That script returns its result through a bridge registered under the name
 * "Methods". The result is parsed into a UserBuyHeroModel and posted on the default EventBus. A
 * load error or a parse failure posts the string "USER_STATE_LOAD_URL_FAILED" instead. Instances
 * come from getUserHeros, which starts loading at once; stop halts the page load.
 */
package com.evvenix.lol.toolbox.parser;

import android.app.Activity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evvenix.lol.model.UserBuyHeroModel;
import com.evvenix.lol.toolbox.support.component.http.LolClientApi;
import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户历史英雄资料
 *
 */
public class UserHeroParser {
    /**
     * The private constructor means getUserHeros is the way to get an instance, so each parser is
     * already loading when it is returned.
     */
    private UserHeroParser() {}

    public static UserHeroParser getUserHeros(final Activity activity, final String url, final String js) {
        UserHeroParser parser = new UserHeroParser();
        parser.getUserHeroInfo(activity, url, js);
        return parser;
    }

    /**
     * JSON array of key/value objects; each pair becomes one request header for the initial page
     * load.
     */
    private final static String AGENT_DEFULT = "[{\"key\":\"Dw-Ua\",\"value\":\"lolbox&2.0.9b-209&adr&duowan\"}," + "{\"key\":\"x-requested-with\",\"value\":\"\"}]";

    private WebView mWebView;
    private Activity activity;

    /**
     * 获取用户历史英雄记录
     * @param activity
     * @param url
     * @param js
     */
    private void getUserHeroInfo(Activity activity, final String url, final String js) {
        this.activity = activity;
        WebViewClient client = new WebViewClient() {
            // Each client gets its own flag. After a load error, onPageFinished skips running the
            // script, and only the failure event is posted.
            private boolean isError = false;

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!isError) {
                    // The js string is run as a javascript: URL in the loaded page. It is expected
                    // to call the bridge's setUserHeroData with its result.
                    mWebView.loadUrl("javascript:" + js);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                isError = true;
                // Failure is posted as a plain String event, so subscribers tell it apart by its
                // value.
                EventBus.getDefault().post("USER_STATE_LOAD_URL_FAILED");
            }
        };
        // Created with the activity as context and set to GONE. Nothing here adds it to a layout;
        // it is used only to run the page and script.
        mWebView = new WebView(activity);
        mWebView.setVisibility(View.GONE);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Exposes JavaScriptInterface to page scripts as the global name "Methods".
        mWebView.addJavascriptInterface(new JavaScriptInterface(), "Methods");
        mWebView.setWebViewClient(client);
        mWebView.requestFocus();
        Map<String, String> headers = new HashMap<String, String>();
        try {

            // If the JSON does not parse, the headers collected so far are kept and the page still
            // loads.
            JSONArray agents = new JSONArray(AGENT_DEFULT);
            for (int i = 0; i < agents.length(); i++) {
                JSONObject obj = agents.getJSONObject(i);
                headers.put(obj.optString("key"), obj.optString("value"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mWebView.loadUrl(url, headers);
    }

    public void stop() {
        if (mWebView != null)
            mWebView.stopLoading();
    }

    /**
     * 获取页面的内容
     *
     */
    private class JavaScriptInterface {
        /**
         * Called from page JavaScript on a WebView background thread, not the UI thread. When no
         * model can be parsed, the failure event is posted instead.
         */
        @JavascriptInterface
        public void setUserHeroData(String result) {
            UserBuyHeroModel model = null;
            try {
                model = LolClientApi.parseJsonObject(result, UserBuyHeroModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (model != null) {
                // EventBus by default delivers on the posting thread, here the bridge thread,
                // unless a subscriber asks for another thread mode.
                EventBus.getDefault().post(model);
            } else {
                EventBus.getDefault().post("USER_STATE_LOAD_URL_FAILED");
            }
        }
    }
}
