/*
 * Item-click handler for the preview activity's fetter list. The adapter position is used as is
 * for both the selection and the detail lookup, so both must index the same list in the same
 * order.
 */
package com.pelrodex.zzq.plan.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Marks the tapped fetter, then shows that fetter's detail.
 */
class LolPlanPreviewBoardClickListener implements BaseQuickAdapter.OnItemClickListener {
    final LolPlanPreviewActivity activity;

    LolPlanPreviewBoardClickListener(LolPlanPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        activity.fetterAdapter.setSelectedPosition(position);
        activity.showFetterDetail(position);
    }
}
