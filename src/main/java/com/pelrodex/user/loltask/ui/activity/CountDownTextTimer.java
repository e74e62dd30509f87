/*
 * Counts down for one task item and writes the remaining time into a TextView on each tick. When
 * the time runs out it hides that view, unless no task bean was given.
 */
package com.pelrodex.user.loltask.ui.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.pelrodex.user.R;
import com.pelrodex.user.loltask.bean.TaskInfoBean;

class CountDownTextTimer extends CountDownTimer {

    final AdditionalTaskActivity activity;
    final TextView textView;
    final TaskInfoBean.TaskItemsDetailBean taskBean;

    CountDownTextTimer(AdditionalTaskActivity activity,
                       long millisInFuture, long countDownInterval, TextView textView, TaskInfoBean.TaskItemsDetailBean taskBean) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.textView = textView;
        this.taskBean = taskBean;
    }

    @Override
    public void onFinish() {
        if (taskBean != null) {
            try {
                textView.setVisibility(View.GONE);
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        try {
            // The seconds are truncated, so 65500 ms left is formatted as 65 seconds; any error
            // raised while the view or activity is gone is swallowed.
            textView.setText(activity.getResources().getString(R.string.remain_attention) +
                    activity.formatTime(millisUntilFinished / 1000,false));
        } catch (Exception ignore) {
        }
    }
}
