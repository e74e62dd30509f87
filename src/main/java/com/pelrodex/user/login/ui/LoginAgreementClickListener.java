/*
 * A clickable text span on the login screen that logs an analytics event and opens the user
 * agreement in WebViewActivity.
 */
package com.pelrodex.user.login.ui;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.user.R;
import com.pelrodex.view.webview.WebViewActivity;
import com.pelrodex.view.widget.NoUnderlineSpan;

import app.device.Analytics;

class LoginAgreementClickListener extends NoUnderlineSpan {

    final LoginActivity activity;

    LoginAgreementClickListener(LoginActivity activity, View.OnClickListener listener) {
        // The listener goes to NoUnderlineSpan, but the onClick override below does its own
        // navigation.
        super(listener);
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Analytics.onEvent(activity, "m_w_login_agreement_and_policy");
        Bundle bundle = new Bundle();
        // The URL comes from a string resource. IS_LOCK_TITLE is passed as true together with a
        // fixed title.
        bundle.putString("url", activity.getResources().getString(R.string.user_agreement_url));
        bundle.putString("title", "用户协议");
        bundle.putBoolean("IS_LOCK_TITLE", true);
        ActivityUtil.startActivity(activity, WebViewActivity.class, bundle);
    }
}
