/*
 * Closes the reset-password screen when the back image is tapped. No result is set.
 */
package com.pelrodex.user.login.ui;

import android.view.View;

import com.pelrodex.base.util.ActivityUtil;

class ResetPasswordBackListener implements View.OnClickListener {

    final ResetPasswordActivity activity;

    ResetPasswordBackListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityUtil.finishActivity(activity);
    }
}
