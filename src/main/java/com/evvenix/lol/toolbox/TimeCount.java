/*
 * Wraps CountDownTimer as a shared singleton whose ticks and finish are forwarded to one static
 * listener. setTimeCountListener writes a static field, so the last listener set receives the
 * events of every instance. clearCount cancels the shared timer and restores a TextView.
 */
package com.evvenix.lol.toolbox;

import android.os.CountDownTimer;
import android.widget.TextView;

public class TimeCount extends CountDownTimer
{
    private static TimeCount mTimeCount;
    private static TimeCountListener mTimeCountListener;

    public TimeCount(long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
    }

    /**
     * The arguments are used only when no instance exists yet. Later calls return the first timer
     * with its original duration and interval.
     */
    public static TimeCount getmTimeCount(int millisInFuture, int countDownInterval)
    {
        if (mTimeCount == null)
        {
            mTimeCount = new TimeCount(millisInFuture, countDownInterval);
        }
        return mTimeCount;
    }

    public static TimeCountListener getmTimeCountListener()
    {
        return mTimeCountListener;
    }

    @Override
    public void onFinish()
    { // 计时完毕时触发

        if (mTimeCountListener != null)
        {
            mTimeCountListener.CountOnFinish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished)
    {// 计时过程显示
        if (mTimeCountListener != null)
        {
            mTimeCountListener.CountOnTick(millisUntilFinished);
        }
    }

    public interface TimeCountListener
    {
        void CountOnFinish();

        void CountOnTick(long millisUntilFinished);
    }

    public void setTimeCountListener(TimeCountListener listener)
    {
        TimeCount.mTimeCountListener = listener;
    }

    /** 
     * 清除Count 
     */
    public static void clearCount(TextView tv, String text)
    {
        if (mTimeCount != null)
        {
            mTimeCount.cancel();
        }
        // Clickability and text are reset only when both the view and the text are given. The
        // timer is cancelled either way.
        if (tv != null && text != null)
        {
            tv.setClickable(true);
            tv.setText(text);
        }
    }
}
