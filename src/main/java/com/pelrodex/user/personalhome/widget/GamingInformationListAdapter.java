/*
 * Renders each option of the single-choice sheet as a text row. The row whose adapter position
 * equals the owning fragment's selectedPosition is highlighted. The selection state lives in
 * GamingInformationListBottomFragment, and the item click listener changes it there and calls
 * notifyDataSetChanged so convert runs again.
 */
package com.pelrodex.user.personalhome.widget;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.user.R;
import com.pelrodex.user.personalhome.bean.SummonerOptionBean;

import java.util.List;

class GamingInformationListAdapter extends BaseQuickAdapter<SummonerOptionBean.ValueBean, BaseViewHolder> {
    final GamingInformationListBottomFragment fragment;

    GamingInformationListAdapter(GamingInformationListBottomFragment fragment, int layoutResId, List<SummonerOptionBean.ValueBean> data) {
        super(layoutResId, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, SummonerOptionBean.ValueBean item) {
        helper.setText(R.id.tv_title, item.getValue());
        // Positions are compared, not items, so two options with equal text still highlight
        // separately; while selectedPosition is -1 no row matches.
        int position = helper.getAdapterPosition();
        //根据状态改变颜色
        if (fragment.selectedPosition == position) {
            helper.setTextColor(R.id.tv_title, Color.parseColor("#32A5FF"));
        } else {
            helper.setTextColor(R.id.tv_title, Color.parseColor("#6B6B6B"));
        }
    }
}
