/*
 * Turns the privacy policy phrase inside the dialog's message into a colored link that opens the
 * policy in WebViewActivity. The base dialog calls changeDescToSpannableMessage; true means the
 * text view was filled here, and false leaves the plain text.
 */
package com.pelrodex.home.main.view;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.home.R;
import com.pelrodex.view.dialog.AnzoUiDialog7Fragment;
import com.pelrodex.view.webview.WebViewActivity;
import com.pelrodex.view.widget.NoUnderlineSpan;

/**
 * Tells of an updated privacy policy; the policy phrase in the text opens the policy page.
 */
public class AgreementUpdateDialog extends AnzoUiDialog7Fragment {

    @Override
    protected boolean changeDescToSpannableMessage(TextView textView) {
        String content = getContentMessage2();
        String policy = getString(R.string.dialog_click_policy);
        // Without the phrase the text is shown plain.
        int start = content == null ? -1 : content.lastIndexOf(policy);
        if (start < 0) {
            return false;
        }
        SpannableString text = new SpannableString(content);
        // The click opens WebViewActivity with the policy URL, a fixed title and IS_LOCK_TITLE set
        // to true.
        text.setSpan(new NoUnderlineSpan(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("url", getString(R.string.privacy_url));
            bundle.putString("title", "隐私政策");
            bundle.putBoolean("IS_LOCK_TITLE", true);
            ActivityUtil.startActivity(mFragmentActivity, WebViewActivity.class, bundle);
        }), start, start + policy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colors the same range as the link; for example, a 4-character phrase at index 10 covers
        // 10 to 14, with the end exclusive.
        text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.t_5)), start, start + policy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps to the clickable span.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(text);
        // Tells the base dialog that the text view is already set.
        return true;
    }
}
