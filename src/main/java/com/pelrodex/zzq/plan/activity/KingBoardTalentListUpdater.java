package com.pelrodex.zzq.plan.activity;

import com.pelrodex.zzq.plan.entity.TalentBean;
import com.pelrodex.zzq.plan.view.TalentChoiceDialog;

import java.util.List;

/**
 * Replaces the activity's talent list with a dialog's selection, then redraws everything through
 * refreshAll.
 */
class KingBoardTalentListUpdater implements TalentChoiceDialog.SelectionListener {

    final KingBoardActivity activity;

    KingBoardTalentListUpdater(KingBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(List<TalentBean> result) {
        // Clearing and refilling keeps the same talentBeans object in place. If result is that
        // same list, clear empties it first and it stays empty.
        this.activity.talentBeans.clear();
        this.activity.talentBeans.addAll(result);
        this.activity.refreshAll();
    }
}
