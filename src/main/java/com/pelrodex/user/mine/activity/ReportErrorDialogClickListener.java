/*
 * Closes the report screen when the button of the failure dialog raised by
 * ReportSubmitErrorConsumer is clicked, reaching the Activity through the consumer's activity and
 * that object's own activity field.
 */
package com.pelrodex.user.mine.activity;

import android.view.View;

import com.pelrodex.base.util.ActivityUtil;

class ReportErrorDialogClickListener implements View.OnClickListener {
    final ReportSubmitErrorConsumer parentConsumer;

    ReportErrorDialogClickListener(ReportSubmitErrorConsumer parentConsumer) {
        this.parentConsumer = parentConsumer;
    }

    @Override
    public void onClick(View v) {
        ActivityUtil.finishActivity(parentConsumer.activity.activity);
    }
}
