/*
 * WebView that prepares itself for the app's pages when setmJsHelper is called. It registers the
 * JS bridge, installs its own WebViewClient, chrome client and download listener, tunes settings
 * and the user agent, and adds a hidden fullscreen container to the activity's content view. The
 * helper clients share its package-private fields to track the fullscreen view and the list scroll
 * position. applyThemeColors pushes the current theme into the loaded page by script.
 */
package com.pelrodex.view.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.ThemeUtils;
import com.pelrodex.view.R;
import com.pelrodex.view.webview.js.JSCallHelper_new;

/**
 * 通用的webview
 */
public class CustomWebView extends WebView {

    Activity activity;

    private WebViewClient webViewClient;

    private WebChromeClient webChromeClient;

    String voteData;

    private WebView webView;

    /**
     * buildUserAgent appends this text, a city code and the region to the WebView's default user
     * agent.
     */
    public static String userAgentSuffix = "sampleapp supportSampleappSdk 2016";

    /**
     * The result starts with a space so it can be appended directly: " <suffix> <cid or city code>
     * <region>". An empty or null cid falls back to the session's city code.
     */
    private String buildUserAgent(String cid) {
        StringBuffer sb = new StringBuffer();
        sb.append(" ");
        sb.append(userAgentSuffix).append(" ");
        sb.append(TextUtils.isEmpty(cid) ? UserSession.getInstance().getCityCode() : cid).append(" ")
                .append(UserSession.getInstance().getRegion());
        return sb.toString();
    }

    public CustomWebView(Activity context, RecyclerView recyclerView) {
        super(context);
        this.activity = context;
        this.webView = this;
        this.recyclerView = recyclerView;
    }

    FrameLayout fullscreenContainer;

    WebChromeClient.CustomViewCallback customViewCallback;

    View customView;

    RecyclerView recyclerView;

    int scrollPosition;

    int scrollOffset;

    private void initClients() {
        webViewClient = new CustomWebViewClient(this);
        webChromeClient = new CustomWebChromeClient(this);
    }

    public boolean hideCustomView() {
        if (customView == null) {
            return false;
        }
        // Teardown is delegated to the chrome client so it happens in one place; true means a
        // custom view was showing.
        webChromeClient.onHideCustomView();
        return true;
    }

    public void applyThemeColors() {
        // Integer.toHexString gives ARGB hex; when it has 8 digits the alpha byte is cut off, e.g.
        // 0xFF336699 becomes "ff336699" and then "336699".
        String backgroundColor = Integer.toHexString(ThemeUtils.resolveThemeColor(getContext(), R.attr.b_2));
        String textColor = Integer.toHexString(ThemeUtils.resolveThemeColor(getContext(), R.attr.t_4));
        String altTextColor = Integer.toHexString(ThemeUtils.resolveThemeColor(getContext(), R.attr.t_3));
        if (8 == textColor.length())
            textColor = textColor.substring(2, 8);
        if (8 == altTextColor.length())
            altTextColor = altTextColor.substring(2, 8);

        backgroundColor = "#" + backgroundColor;
        textColor = "#" + textColor;
        altTextColor = "#" + altTextColor;
        // The page must define nightModel and dayModel script functions; each receives background,
        // text and secondary text colours as '#'-prefixed strings.
        if (ThemeUtils.isNightMode()) {
            loadUrl("javascript:nightModel('" + backgroundColor + "','" + textColor + "','" + altTextColor + "')");
        } else {
            loadUrl("javascript:dayModel('" + backgroundColor + "','" + textColor + "','" + altTextColor + "')");
        }
    }

    public void setVoteData(String voteData) {
        this.voteData = voteData;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void setmJsHelper(JSCallHelper_new mJsHelper, String cid) {

        // The default agent is read first and the combined string is applied below with the other
        // settings.
        String userAgentString = getSettings().getUserAgentString();
        userAgentString = userAgentString + buildUserAgent(cid);

        // Page scripts reach mJsHelper as window.androidInterface.
        addJavascriptInterface(mJsHelper, "androidInterface");// JS与JAVA交互

        // Clients are created here, so the setters below get real instances and hideCustomView has
        // a chrome client to call.
        initClients();

        setDownloadListener(new WebDownloadListener(this));
        setWebViewClient(webViewClient);
        setWebChromeClient(webChromeClient);

        WebSettings webSettings = getSettings();
        webSettings.setUserAgentString(userAgentString);
        // LOAD_NO_CACHE sends every load to the network; the refresh menu item sets the same mode.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);

        webSettings.setSupportZoom(true);
        // Pinch zoom is allowed while the on-screen zoom controls stay off.
        webSettings.setBuiltInZoomControls(false);

        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setBlockNetworkImage(false);

        webSettings.setJavaScriptEnabled(true);// 支持javascript

        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);

        // Mixed content mode exists only from Lollipop (API 21); compatibility mode lets some http
        // resources load on https pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        try {
            // The container is made once, fills android.R.id.content and starts hidden; the null
            // check stops a second container if setup runs again. If the lookup or cast fails, the
            // error is printed and the container stays null, and later fullscreen shows then fail
            // inside their own try block.
            if (null == fullscreenContainer) {
                FrameLayout contentView = (FrameLayout) activity.findViewById(android.R.id.content);
                fullscreenContainer = new FrameLayout(activity);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                contentView.addView(fullscreenContainer, layoutParams);
                fullscreenContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
