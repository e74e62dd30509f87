/*
 * Counts down for one ongoing task row. Each tick writes the remaining-time label plus an HH:MM:SS
 * value into the row's TextView. For example, 3,661,000 ms becomes 3661 s, shown as "01:01:01".
 * Ticks are skipped while the fragment is not added, because getActivity() is then unusable.
 * onFinish hides the view. Exceptions from both callbacks are swallowed, so a timer outliving its
 * views does not crash the app.
 */
package com.pelrodex.user.loltask.ui.fragment;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.pelrodex.user.R;
import com.pelrodex.user.loltask.bean.TaskInfoBean;

class TaskCountDownTimer extends CountDownTimer {
    final TaskDetailFragment owner;
    final TextView view;
    final TaskInfoBean.TaskItemsDetailBean bean;
    TaskCountDownTimer(TaskDetailFragment owner, long startTime, long interval, TextView view, TaskInfoBean.TaskItemsDetailBean bean) {
        super(startTime, interval);
        this.owner = owner;
        this.view = view;
        this.bean = bean;
    }

    @Override
    public void onFinish() {
        // The view is hidden only when the timer was built with a task bean.
        if (bean != null) {
            try {
                view.setVisibility(View.GONE);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        try {
            // The timer keeps ticking after the fragment detaches until onDestroy cancels it, so
            // this guard is needed.
            if (owner.isAdded()) {
                String text = owner.getActivity().getResources().getString(R.string.remain_attention);
                text += TaskDetailFragment.formatDuration(millisUntilFinished / 1000, false);
                view.setText(text);
            }
        } catch (Exception e) {

        }
    }
}
