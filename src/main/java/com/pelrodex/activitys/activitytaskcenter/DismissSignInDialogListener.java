/*
 * Click handler that closes the sign-in success dialog passed in; that dialog attaches it to its
 * root layout, so a tap there dismisses it.
 */
package com.pelrodex.activitys.activitytaskcenter;

import android.view.View;

class DismissSignInDialogListener implements View.OnClickListener {
    final SignInSuccessDialog dialog;

    DismissSignInDialogListener(SignInSuccessDialog signInSuccessDialog) {
        dialog = signInSuccessDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
