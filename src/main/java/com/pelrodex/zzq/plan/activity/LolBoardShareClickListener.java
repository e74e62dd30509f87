package com.pelrodex.zzq.plan.activity;

import android.view.View;

import java.util.List;

/**
 * Saves the board as a new plan (left button of the overwrite dialog) using the title, content and
 * tags captured when the dialog was built.
 */
class LolBoardShareClickListener implements View.OnClickListener {
    final LolBoardActivity activity;
    final String title;
    final String content;
    final List tags;

    LolBoardShareClickListener(LolBoardActivity activity, String title, String content, List tags) {
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.tags = tags;
    }

    @Override
    public void onClick(View v) {
        // Closed before saving so the overwrite dialog is not left open.
        activity.overwriteDialog.dismiss();
        activity.savePlanNew(title, content, tags);
    }
}
