/*
 * Countdown for the change-phone send-code button: each tick keeps the button disabled and shows
 * the remaining seconds, and the finish hands control back to resetSendCode.
 */
package com.pelrodex.user.setting.activity;

import android.os.CountDownTimer;

import com.pelrodex.user.R;

class ChangePhoneCountDownTimer extends CountDownTimer {

    final ChangePhoneDetailActivity activity;

    ChangePhoneCountDownTimer(ChangePhoneDetailActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.resetSendCode();
    }

    @Override
    public void onTick(long l) {
        activity.sendCodeView.setEnabled(false);
        // l is the remaining time in milliseconds; integer division gives whole seconds, so 59800
        // becomes 59.
        activity.sendCodeView.setText(activity.getString(R.string.user_resend_code,
                l / 1000));
    }
}
