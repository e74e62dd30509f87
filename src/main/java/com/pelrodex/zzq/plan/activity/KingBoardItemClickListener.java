package com.pelrodex.zzq.plan.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class KingBoardItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final KingBoardActivity activity;

    KingBoardItemClickListener(KingBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter marks the selection before showFetterDetail runs, using the same position for
        // both.
        this.activity.fetterAdapter.setSelectedPosition(position);
        this.activity.showFetterDetail(position);
    }
}
