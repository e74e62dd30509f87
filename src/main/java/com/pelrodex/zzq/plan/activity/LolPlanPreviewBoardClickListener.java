package com.pelrodex.zzq.plan.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Marks the tapped board item, then passes the same position to removeChess.
 */
class LolPlanPreviewBoardClickListener implements BaseQuickAdapter.OnItemClickListener {
    final LolPlanPreviewActivity activity;

    LolPlanPreviewBoardClickListener(LolPlanPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        activity.fetterAdapter.setSelectedPosition(position);
        LolPlanPreviewActivity.removeChess(activity, position);
    }
}
