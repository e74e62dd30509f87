/*
 * A click finishes the board activity and then dismisses its load-failure dialog, so the dismiss
 * call runs after finish() has been requested.
 */
package com.pelrodex.zzq.plan.activity;

import android.view.View;

class LolBoardExitClickListener implements View.OnClickListener {
    final LolBoardActivity activity;

    LolBoardExitClickListener(LolBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.loadFailDialog.dismiss();
    }
}
