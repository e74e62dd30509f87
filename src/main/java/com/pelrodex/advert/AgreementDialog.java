/*
 * Shows a dialog whose description text contains two tappable, colored phrases: the agreement
 * phrase and the privacy phrase. Tapping either phrase opens WebViewActivity with a URL from
 * resources, a fixed title and a locked-title flag. The description's scroll area is fixed at
 * 300dp tall once the view exists.
 */
package com.pelrodex.advert;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.view.dialog.AnzoUiDialog5Fragment;
import com.pelrodex.view.webview.WebViewActivity;
import com.pelrodex.view.widget.NoUnderlineSpan;

public class AgreementDialog extends AnzoUiDialog5Fragment {

    @Override
    protected boolean changeDescToSpannableMessage(TextView tvMessage) {
        // LinkMovementMethod lets the TextView pass taps on the text to the spans' onClick
        // methods.
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        String description = getDescriptionMessage();
        SpannableString spannableString = new SpannableString(description);
        int color = mFragmentActivity.getResources().getColor(R.color.t_5);
        String agreement = getResources().getString(R.string.dialog_click_agreement);
        int start = description.lastIndexOf(agreement);
        // The color span and the click span cover the same range, so the tappable text is exactly
        // the colored text.
        spannableString.setSpan(new ForegroundColorSpan(color), start, start + agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        NoUnderlineSpan agreementModeSpan = new NoUnderlineSpan(null) {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("url",getString(R.string.agreement_url));
                bundle.putString("title","用户协议");
                bundle.putBoolean("IS_LOCK_TITLE",true);
                ActivityUtil.startActivity(mFragmentActivity, WebViewActivity.class,bundle);
            }
        };
        spannableString.setSpan(agreementModeSpan, start, start + agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        NoUnderlineSpan policyModeSpan = new NoUnderlineSpan(null) {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("url",getString(R.string.privacy_url));
                bundle.putString("title","隐私政策");
                bundle.putBoolean("IS_LOCK_TITLE",true);
                ActivityUtil.startActivity(mFragmentActivity, WebViewActivity.class,bundle);
            }
        };
        String policy = getResources().getString(R.string.dialog_click_policy);
        // start is reused for the policy phrase; the agreement spans are already set, so
        // overwriting it is harmless.
        start = description.lastIndexOf(policy);
        spannableString.setSpan(policyModeSpan, start, start + policy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color), start, start + policy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMessage.setText(spannableString);
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ScrollView descriptionLayout = (ScrollView) view.findViewById(R.id.dialog_description_layout);
        // 更改高度
        ViewGroup.LayoutParams layoutParams = descriptionLayout.getLayoutParams();
        // Converts 300dp to pixels for the current density, so the scroll area has the same
        // physical height on every screen.
        layoutParams.height = ScreenUtil2.dpToPx(300.0F,getContext());
        descriptionLayout.setLayoutParams(layoutParams);
    }
}
