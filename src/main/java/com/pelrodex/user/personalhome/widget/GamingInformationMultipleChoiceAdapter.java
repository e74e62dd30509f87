/*
 * Renders each option of the multiple-choice sheet as a grid cell. A cell whose adapter position
 * is in the fragment's selectedPositions set gets the checked text color and background; every
 * other cell gets the normal pair. The set belongs to
 * GamingInformationMultipleChoiceBottomFragment and is only read here, so a change to it shows
 * only after the adapter is notified.
 */
package com.pelrodex.user.personalhome.widget;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.user.R;
import com.pelrodex.user.personalhome.bean.SummonerOptionBean;

import java.util.List;

class GamingInformationMultipleChoiceAdapter extends BaseQuickAdapter<SummonerOptionBean.ValueBean, BaseViewHolder> {
    final GamingInformationMultipleChoiceBottomFragment fragment;

    GamingInformationMultipleChoiceAdapter(GamingInformationMultipleChoiceBottomFragment fragment, int layoutResId, List<SummonerOptionBean.ValueBean> data) {
        super(layoutResId, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, SummonerOptionBean.ValueBean item) {
        helper.setText(R.id.tv_title, item.getValue());
        //根据状态改变背景色
        int position = helper.getAdapterPosition();
        // Each branch sets both text color and background because RecyclerView reuses holders, and
        // a reused holder would otherwise keep the previous row's styling.
        if (fragment.selectedPositions.contains(position)) {
            helper.setTextColor(R.id.tv_title, Color.parseColor("#32A5FF"));
            helper.setBackgroundRes(R.id.rl_root, R.drawable.bg_multiple_choice_checked);
        } else {
            helper.setTextColor(R.id.tv_title, Color.parseColor("#6B6B6B"));
            helper.setBackgroundRes(R.id.rl_root, R.drawable.bg_multiple_choice_normal);
        }
    }
}
