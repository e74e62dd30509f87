/*
 * Click handler on ChangePhoneDetailActivity that opens FindPasswordActivity for a result, passing
 * the trimmed phone number from the activity's phone field.
 */
package com.pelrodex.user.setting.activity;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.user.login.ui.FindPasswordActivity;

class ChangePhoneResetPasswordClickListener implements View.OnClickListener {

    final ChangePhoneDetailActivity activity;

    ChangePhoneResetPasswordClickListener(ChangePhoneDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // intent_from 2 with request code 1004 tells this flow apart from
        // ChangePhoneVerifyPasswordClickListener, which sends 3 and 1003.
        bundle.putInt("intent_from", 2);
        bundle.putString("phone_number", activity.phoneEdit.getText().toString().trim());
        ActivityUtil.startActivityForResult(activity, FindPasswordActivity.class, bundle, 1004);
    }
}
