/*
 * Starts a new FindPasswordActivity in mode 2 with the current phone number and waits for its
 * result under request code 1004.
 */
package com.pelrodex.user.login.ui;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;

class FindPasswordEmailChangeListener implements View.OnClickListener {

    final FindPasswordActivity activity;

    FindPasswordEmailChangeListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundleFrom2 = new Bundle();
        bundleFrom2.putInt("intent_from", 2);
        bundleFrom2.putString("phone_number", activity.phoneNumber);
        // Request code 1004 tells this result apart from the mode-3 launch, which uses 1003.
        ActivityUtil.startActivityForResult(activity, FindPasswordActivity.class,
                bundleFrom2, 1004);
    }
}
