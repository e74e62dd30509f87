/*
 * Countdown timer that stores elapsed seconds on the task center and redraws the task list on
 * every tick and at the end.
 */
package com.pelrodex.activitys.activitytaskcenter;

import android.os.CountDownTimer;

class RefreshCountDownTimer extends CountDownTimer {
    final ActivityTaskCenter center;
    final int startValue;

    RefreshCountDownTimer(ActivityTaskCenter taskCenter, long millisInFuture, long countDownInterval, int maxTime) {
        super(millisInFuture, countDownInterval);
        center = taskCenter;
        startValue = maxTime;
    }

    @Override
    public void onFinish() {
        // The full start value is stored at the end, since the last tick can stop short of zero
        // remaining.
        center.elapsedSeconds = startValue;
        center.adapterContainer.notifyDataSetChanged();
    }

    @Override
    public void onTick(long l) {
        try {
            // Remaining millis are cut to whole seconds: with a start value of 60 and 45,999 ms
            // left, 45 is subtracted, giving 15.
            center.elapsedSeconds = (int) (startValue - l / 1000);
            center.adapterContainer.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
