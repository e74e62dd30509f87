/*
 * On a list item click, marks that position as selected in the fetter adapter, then shows the
 * fetter detail for the same position.
 */
package com.pelrodex.zzq.plan.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class LolBoardItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final LolBoardActivity activity;

    LolBoardItemClickListener(LolBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        activity.fetterAdapter.setSelectedPosition(position);
        activity.showFetterDetail(position);
    }
}
