/*
 * Starts a new FindPasswordActivity in mode 3 with the current phone number and waits for its
 * result under request code 1003.
 */
package com.pelrodex.user.login.ui;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;

class FindPasswordPhoneChangeListener implements View.OnClickListener {

    final FindPasswordActivity activity;

    FindPasswordPhoneChangeListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundleFrom3 = new Bundle();
        bundleFrom3.putInt("intent_from", 3);
        bundleFrom3.putString("phone_number", activity.phoneNumber);
        // Request code 1003 tells this result apart from the mode-2 launch, which uses 1004.
        ActivityUtil.startActivityForResult(activity, FindPasswordActivity.class,
                bundleFrom3, 1003);
    }
}
