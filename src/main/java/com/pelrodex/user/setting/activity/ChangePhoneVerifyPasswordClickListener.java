/*
 * Click handler on ChangePhoneDetailActivity that opens FindPasswordActivity for a result with the
 * trimmed phone number; it differs from the reset-password listener only in its markers.
 */
package com.pelrodex.user.setting.activity;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.user.login.ui.FindPasswordActivity;

class ChangePhoneVerifyPasswordClickListener implements View.OnClickListener {

    final ChangePhoneDetailActivity activity;

    ChangePhoneVerifyPasswordClickListener(ChangePhoneDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // intent_from 3 and request code 1003 identify this flow to FindPasswordActivity and to
        // the result callback; the reset-password listener uses 2 and 1004.
        bundle.putInt("intent_from", 3);
        bundle.putString("phone_number", activity.phoneEdit.getText().toString().trim());
        ActivityUtil.startActivityForResult(activity, FindPasswordActivity.class, bundle, 1003);
    }
}
