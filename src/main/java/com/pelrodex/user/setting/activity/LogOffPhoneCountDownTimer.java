/*
 * Resend countdown for the log-off phone screen: each tick writes the remaining seconds onto the
 * get-code button, and the finish calls resetCodeButton.
 */
package com.pelrodex.user.setting.activity;

import android.os.CountDownTimer;

import com.pelrodex.user.R;

class LogOffPhoneCountDownTimer extends CountDownTimer {

    final LogOffPhoneActivity activity;

    LogOffPhoneCountDownTimer(LogOffPhoneActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // Unlike the change-phone timer, ticks never disable the button; LogOffPhoneClickListener
        // disables it when the countdown starts.
        activity.resetCodeButton();
    }

    @Override
    public void onTick(long l) {
        activity.getCodeButton.setText(activity.getString(R.string.user_resend_code,
                l / 1000));//重要：l的单位为毫秒，需要除以1000才有对应值
    }
}
