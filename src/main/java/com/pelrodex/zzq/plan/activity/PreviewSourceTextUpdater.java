/*
 * Replaces the plan source text in LolPlanPreviewActivity with the zzq_share_plan_source_two
 * string, filled with "@" plus the user's nickname, when the current text wraps past one line.
 * getLineCount reports 0 before layout, so this must run after the TextView is laid out.
 */
package com.pelrodex.zzq.plan.activity;

import android.widget.TextView;

import com.pelrodex.base.UserSession;
import com.pelrodex.zzq.R;

class PreviewSourceTextUpdater implements Runnable {
    final LolPlanPreviewActivity activity;
    final TextView sourceText;

    PreviewSourceTextUpdater(LolPlanPreviewActivity activity, TextView sourceText) {
        this.activity = activity;
        this.sourceText = sourceText;
    }

    @Override
    public void run() {
        if (sourceText.getLineCount() > 1) {
            sourceText.setText(activity.getString(R.string.zzq_share_plan_source_two, "@" + UserSession.getInstance().getNickname()));
        }
    }
}
