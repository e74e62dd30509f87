/*
 * A clickable span on the registration screen that opens the privacy policy in WebViewActivity,
 * with a fixed locked title and a URL from resources.
 */
package com.pelrodex.user.login.ui;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.user.R;
import com.pelrodex.view.webview.WebViewActivity;
import com.pelrodex.view.widget.NoUnderlineSpan;

/**
 * 隐私政策
 */
class RegisterPrivacyClickListener extends NoUnderlineSpan {

    final RegisterActivity activity;

    RegisterPrivacyClickListener(RegisterActivity activity, View.OnClickListener listener) {
        // The listener is passed to NoUnderlineSpan, but this class's onClick performs the
        // navigation itself.
        super(listener);
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Bundle bundle = new Bundle();
        bundle.putString("url", activity.getResources().getString(R.string.user_privacy_url));
        bundle.putString("title", "隐私政策");
        bundle.putBoolean("IS_LOCK_TITLE", true);
        ActivityUtil.startActivity(activity, WebViewActivity.class, bundle);
    }
}
