/*
 * Exit-dialog click handler for LolPlanPreviewActivity: it dismisses activity.exitDialog and then
 * finishes the activity.
 */
package com.pelrodex.zzq.plan.activity;

import android.view.View;

class PreviewDismissClickListener implements View.OnClickListener {
    final LolPlanPreviewActivity activity;

    PreviewDismissClickListener(LolPlanPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitDialog.dismiss();

        activity.finish();
    }
}
