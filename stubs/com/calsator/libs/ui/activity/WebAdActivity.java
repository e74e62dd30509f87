/*
 * Stand-in for the calsator ad SDK's landing page (not in the tree): shows the "webUrl" extra in
 * a WebView. A tap (the tree's WebAdTouchListener) reports the click when the "bean" extra is an
 * ad bean carrying its report event.
 */
package com.calsator.libs.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calsator.libs.bean.FlashBean;

import java.io.Serializable;

public class WebAdActivity extends Activity {
    float downX;
    float downY;
    float clickRadius;

    private WebView webView;
    private Serializable bean;
    private boolean clickReported;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("webUrl");
        bean = getIntent().getSerializableExtra("bean");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        clickRadius = 10 * getResources().getDisplayMetrics().density;
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        webView.setOnTouchListener(new WebAdTouchListener(this));
        setContentView(webView);
        webView.loadUrl(url);
    }

    void handleClick() {
        if (clickReported || !(bean instanceof FlashBean)) return;
        FlashBean flashBean = (FlashBean) bean;
        if (flashBean.reportEvent != null) {
            clickReported = true;
            flashBean.reportEvent.reportClick(flashBean);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) webView.destroy();
        super.onDestroy();
    }
}
