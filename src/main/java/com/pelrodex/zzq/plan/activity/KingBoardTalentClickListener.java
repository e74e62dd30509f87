package com.pelrodex.zzq.plan.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrodex.zzq.plan.entity.TalentBean;

class KingBoardTalentClickListener implements BaseQuickAdapter.OnItemClickListener {
    final KingBoardActivity activity;
    KingBoardTalentClickListener(KingBoardActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter position indexes talentBeans directly, so both must hold the same items in
        // the same order.
        activity.showTalentDialog((TalentBean) activity.talentBeans.get(position));
    }
}
