/*
 * Passes the save dialog's result straight to the activity: the type, plan name and tag list it
 * reports go unchanged to savePlanEntry, which does the saving.
 */
package com.pelrodex.zzq.plan.activity;

import com.pelrodex.zzq.plan.view.PrecedenceChessDialog;

import java.util.List;

/**
 * 保存方案
 */
class KingBoardChoiceListener implements PrecedenceChessDialog.OnSaveListener {

    final KingBoardActivity activity;

    KingBoardChoiceListener(KingBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSave(String type, String planName, List<String> planTag) {
        activity.savePlanEntry(type, planName, planTag);
    }
}
