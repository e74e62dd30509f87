/*
 * Stores the tapped position in the single-choice sheet and refreshes the whole list, so convert
 * runs again for every visible row and both the old and the new selection redraw. Tapping the
 * selected row again keeps it selected.
 */
package com.pelrodex.user.personalhome.widget;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class GamingInformationListItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final GamingInformationListBottomFragment fragment;

    GamingInformationListItemClickListener(GamingInformationListBottomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        fragment.selectedPosition = position;
        fragment.adapter.notifyDataSetChanged();
    }
}
