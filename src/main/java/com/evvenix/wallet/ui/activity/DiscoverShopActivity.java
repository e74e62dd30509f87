package com.evvenix.wallet.ui.activity;

import android.os.Bundle;

import com.pelrodex.view.webview.WebViewActivity;

import app.device.UcmConfig;

/** The shop: the live web screen on the store address that the config names. */
public class DiscoverShopActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("url", UcmConfig.getInstance().getValue("f_store_url"));
        super.onCreate(savedInstanceState);
    }
}
