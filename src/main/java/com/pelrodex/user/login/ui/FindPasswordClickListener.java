/*
 * Routes clicks on the find-password screen. The send-code and next-step buttons each check their
 * input before the network call, and back finishes the activity.
 */
package com.pelrodex.user.login.ui;

import android.view.View;

import com.pelrodex.user.R;

class FindPasswordClickListener implements View.OnClickListener {

    final FindPasswordActivity activity;

    FindPasswordClickListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.send_msg) {
            // If the phone check fails, the handler stops here and no code is requested.
            if (!activity.checkPhoneInput()) {
                return;
            }
            activity.requestVerificationCode();
        } else if (id == R.id.next_step) {
            // The entered code goes to the server only after checkCodeInput passes.
            if (!activity.checkCodeInput()) {
                return;
            }
            activity.sendVerificationCode();
        } else if (id == R.id.backImage) {
            activity.finish();
        }
    }
}
