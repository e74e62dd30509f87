package com.pelrodex.user.mine.activity;

import android.view.View;

import com.pelrodex.base.util.ActivityUtil;

class ReportErrorDialogClickListener implements View.OnClickListener {
    final ReportErrorConsumer2 parentConsumer;

    ReportErrorDialogClickListener(ReportErrorConsumer2 parentConsumer) {
        this.parentConsumer = parentConsumer;
    }

    /**
     * Closing the error dialog also finishes the report screen.
     */
    @Override
    public void onClick(View v) {
        ActivityUtil.finishActivity(parentConsumer.activity.activity);
    }
}
