/*
 * Routes clicks on the fill-info screen by view id to FillInfoActivity: the register button, the
 * set-password tip and the back image.
 */
package com.pelrodex.user.login.ui;

import android.view.View;

import com.pelrodex.user.R;

class FillInfoClickListener implements View.OnClickListener {

    final FillInfoActivity activity;

    FillInfoClickListener(FillInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.registerBtn) {
            // Validation runs first; if it fails, the click does nothing more here.
            if (!activity.validateInput()) {
                return;
            }
            // Third-party logins check the nickname first instead of registering directly.
            if (activity.isThirdLogin) {
                activity.checkNickname();
            } else {
                activity.register();
            }
        } else if (id == R.id.setpwd_tips) {
            // Shows the password fields and hides the tip that offered them.
            activity.passwordLayout.setVisibility(View.VISIBLE);
            activity.tipsText.setVisibility(View.GONE);
        } else if (id == R.id.backImage) {
            activity.showUnfinishedDialog();
        }
    }
}
