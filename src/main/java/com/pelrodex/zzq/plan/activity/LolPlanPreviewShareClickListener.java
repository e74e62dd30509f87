package com.pelrodex.zzq.plan.activity;

import android.view.View;

import java.util.List;

/**
 * Saves the board as a new plan (left button of the conflict dialog) using the title, content and
 * tags captured when the dialog was built.
 */
class LolPlanPreviewShareClickListener implements View.OnClickListener {
    final LolPlanPreviewActivity activity;
    final String title;
    final String content;
    final List tags;

    LolPlanPreviewShareClickListener(LolPlanPreviewActivity activity, String title, String content, List tags) {
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.tags = tags;
    }

    @Override
    public void onClick(View v) {
        // Closed before saving so the conflict dialog is not left open.
        activity.saveConflictDialog.dismiss();
        activity.saveNewPlan(title, content, tags);
    }
}
