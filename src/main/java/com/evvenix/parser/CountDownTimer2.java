package com.evvenix.parser;

import android.os.Handler;
import android.os.SystemClock;

import com.pelrodex.base.BaseApplication;

public abstract class CountDownTimer2 {

    /**
     * Total countdown duration in millis.
     */
    private final long millisInFuture;

    /**
     * The interval in millis that the user receives callbacks
     */
    final long countDownInterval;

    private Handler handler = new CountdownHandler(this, BaseApplication.appContext.getMainLooper());

    long finishTime;
    /**
     * boolean representing if the timer was cancelled
     */
    boolean cancelled = false;

    /**
     * @param millisInFuture    毫秒数
     * @param countDownInterval 时间间隔
     */
    public CountDownTimer2(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * Cancel the countdown.
     */
    public synchronized final void cancel() {
        cancelled = true;
        handler.removeMessages(1);
    }

    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();

    public synchronized final CountDownTimer2 start() {
        cancelled = false;
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        finishTime = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(1));
        return this;
    }

}
