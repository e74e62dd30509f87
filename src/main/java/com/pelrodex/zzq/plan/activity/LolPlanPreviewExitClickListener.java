/*
 * A click finishes the preview activity and then dismisses its error dialog, so the dismiss call
 * runs after finish() has been requested.
 */
package com.pelrodex.zzq.plan.activity;

import android.view.View;

class LolPlanPreviewExitClickListener implements View.OnClickListener {
    final LolPlanPreviewActivity activity;

    LolPlanPreviewExitClickListener(LolPlanPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.errorDialog.dismiss();
    }
}
