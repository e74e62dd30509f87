/*
 * A CountDownTimer that forwards each tick and the finish to a listener. The instance from
 * getmTimeCount and the listener are both static, so they are shared: later calls return the first
 * timer with its original timing, and setTimeCountListener on any instance replaces the listener
 * for all. The caller still has to start the timer.
 */
package com.evvenix.module.user.account.widget;

import android.os.CountDownTimer;

public class TimeCount extends CountDownTimer
{
    private static TimeCount mTimeCount;
    private static TimeCountListener mTimeCountListener;

    public TimeCount(long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
    }

    public static TimeCount getmTimeCount(int millisInFuture, int countDownInterval)
    {
        // Lazy creation means only the first arguments count, e.g. a first call with 60000 and
        // 1000 followed by a call with 30000 and 500 still returns the 60-second timer.
        if(mTimeCount == null){
            mTimeCount = new TimeCount(millisInFuture,countDownInterval);
        }
        return mTimeCount;
    }

    public static TimeCountListener getmTimeCountListener()
    {
        return mTimeCountListener;
    }

    @Override
    public void onFinish()
    {
        if(mTimeCountListener != null){
            mTimeCountListener.CountOnFinish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        // With no listener set, ticks and the finish are silently dropped.
        if(mTimeCountListener != null){

            mTimeCountListener.CountOnTick(millisUntilFinished);
        }
    }

    public void setTimeCountListener(TimeCountListener mTimeCountListener){
        this.mTimeCountListener = mTimeCountListener;
    }

    public interface TimeCountListener{
        public void CountOnFinish();
        public void CountOnTick(long millisUntilFinished);
    }
}
