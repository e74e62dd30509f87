/*
 * Countdown that relabels RegisterActivity's send-code button with the seconds left, then restores
 * the button through resetSendCodeButton when time runs out.
 */
package com.pelrodex.user.login.ui;

import android.os.CountDownTimer;

import com.pelrodex.user.R;

class RegisterResendCountDownTimer extends CountDownTimer {

    final RegisterActivity activity;

    RegisterResendCountDownTimer(RegisterActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Whole seconds come from integer division, so 59500 ms left shows as 59.
        activity.sendCodeButton.setText(activity.getString(R.string.user_resend_code, millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        activity.resetSendCodeButton();
    }
}
