/*
 * Forwards taps on the no-login layout to the owner's OnLoginClickListener and does nothing while
 * none is set.
 */
package com.pelrodex.moments.send.inputedit;

import android.view.View;

class LoginButtonClickListener implements View.OnClickListener {
    LoginButtonClickListener(MomentInputEditView momentInputEditView) {
        owner = momentInputEditView;
    }

    @Override
    public void onClick(View view) {
        if (owner.loginClickListener != null) {
            owner.loginClickListener.onLoginClick();
        }
    }

    final MomentInputEditView owner;
}
