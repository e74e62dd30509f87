/*
 * Routes a tap on a message link by the link's type string. Each of three known types opens the
 * link differently, and any other type falls back to the link's uri.
 */
package com.pelrodex.user.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;

import app.device.UcmConfig;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.user.R;
import com.pelrodex.user.mine.adapter.LittleBabyAdapter;
import com.pelrodex.user.mine.entity.LittleBabyMsgBean;
import com.pelrodex.view.webview.WebViewActivity;

class LittleBabyLinkClickListener implements LittleBabyAdapter.LinkClickListener {
    final LittleBabyMessageActivity activity;

    LittleBabyLinkClickListener(LittleBabyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLinkClick(LittleBabyMsgBean.LinkBean linkBean) {
        String type = linkBean.getType();
        // Calling equals on the literal means a null type matches no branch and reaches the final
        // else instead of throwing.
        if ("101".equals(type)) {
            RouterUtil.openUri(activity, linkBean.getData());
        } else if ("100".equals(type)) {
            Bundle bundle = new Bundle();
            bundle.putString("url", linkBean.getData());
            RouterUtil.openWeb(activity, bundle);
        } else if ("152".equals(type)) {
            // Type "152" ignores the link's data and opens the store URL from remote config in
            // WebViewActivity, with a title and the menu shown. An empty or null config value
            // falls back to a fixed URL.
            String storeUrl = UcmConfig.getInstance().getValue("f_store_url");
            if (TextUtils.isEmpty(storeUrl)) {
                storeUrl = "http://store.example/";
            }
            Bundle bundle = new Bundle();
            bundle.putString("url", storeUrl);
            bundle.putString("title", activity.getString(R.string.user_task_shop_center));
            bundle.putBoolean("IS_SHOW_MENU", true);
            ActivityUtil.startActivity(activity, WebViewActivity.class, bundle);
        } else {
            RouterUtil.openUri(activity, linkBean.getUri());
        }
    }
}
