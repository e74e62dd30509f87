/*
 * Opens the talent dialog for the tapped item, using the bean at the same position in
 * activity.talentBeans, so adapter positions must line up with that list.
 */
package com.pelrodex.zzq.plan.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class KingBoardTalentClickListener implements BaseQuickAdapter.OnItemClickListener {
    final KingBoardActivity activity;
    KingBoardTalentClickListener(KingBoardActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        activity.showTalentDialog(activity.talentBeans.get(position));
    }
}
