/*
 * Finishes the report screen when the success dialog shown by ReportResultConsumer is closed,
 * reaching the Activity through the consumer's activity and its activity field.
 */
package com.pelrodex.user.mine.activity;

import android.view.View;

import com.pelrodex.base.util.ActivityUtil;

class ReportSuccessClickListener implements View.OnClickListener {
    final ReportResultConsumer parentConsumer;

    ReportSuccessClickListener(ReportResultConsumer parentConsumer) {
        this.parentConsumer = parentConsumer;
    }

    @Override
    public void onClick(View v) {
        ActivityUtil.finishActivity(parentConsumer.activity.activity);
    }
}
