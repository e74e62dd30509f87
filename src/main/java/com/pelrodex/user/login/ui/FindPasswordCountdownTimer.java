/*
 * Countdown that relabels the activity's send-code button with the seconds left on each tick, and
 * restores it through resetSendButton when done.
 */
package com.pelrodex.user.login.ui;

import android.os.CountDownTimer;

import com.pelrodex.user.R;

class FindPasswordCountdownTimer extends CountDownTimer {

    final FindPasswordActivity activity;

    FindPasswordCountdownTimer(FindPasswordActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the remainder, so 59,500 ms left shows as 59.
        activity.sendCodeButton.setText(activity.getString(R.string.user_resend_code, millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        activity.resetSendButton();
    }
}
