/*
 * Passes the title, content and tags from the PrecedenceChessDialog save callback unchanged to the
 * board activity's savePlan, without adding any checks of its own.
 */
package com.pelrodex.zzq.plan.activity;

import com.pelrodex.zzq.plan.view.PrecedenceChessDialog;

import java.util.List;

class LolBoardSubmitListener implements PrecedenceChessDialog.OnSaveListener {
    final LolBoardActivity activity;

    LolBoardSubmitListener(LolBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSave(String title, String content, List<String> tags) {
        activity.savePlan(title, content, tags);
    }
}
