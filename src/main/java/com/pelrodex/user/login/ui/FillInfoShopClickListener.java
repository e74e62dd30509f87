/*
 * Click handler that closes its AnzoUiDialog1Fragment and opens WebViewActivity on the store page.
 * The address comes from the config key f_store_url.
 */
package com.pelrodex.user.login.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.user.R;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;
import com.pelrodex.view.webview.WebViewActivity;

import app.device.UcmConfig;

class FillInfoShopClickListener implements View.OnClickListener {

    final FillInfoActivity activity;
    final AnzoUiDialog1Fragment dialog;

    FillInfoShopClickListener(FillInfoActivity activity, AnzoUiDialog1Fragment dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        String url = UcmConfig.getInstance().getValue("f_store_url");
        // An empty or missing config value falls back to the built-in store address, so the page
        // is never opened without a URL.
        if (TextUtils.isEmpty(url)) {
            url = "http://store.example/";
        }
        // The web page receives the url, a title from string resources and IS_SHOW_MENU set to
        // true.
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", activity.getString(R.string.user_task_shop_center));
        bundle.putBoolean("IS_SHOW_MENU", true);
        ActivityUtil.startActivity(activity, WebViewActivity.class, bundle);
    }
}
