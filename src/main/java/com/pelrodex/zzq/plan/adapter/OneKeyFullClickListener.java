/*
 * Toggles a plan row's select icon, stores the new state as the plan's one-key-full flag, and
 * reports it with the row position to the adapter's listener when one is set.
 */
package com.pelrodex.zzq.plan.adapter;

import android.view.View;
import android.widget.ImageView;

import com.pelrodex.zzq.plan.entity.PlanBean;

class OneKeyFullClickListener implements View.OnClickListener {
    final LolRecPlanAdapter adapter;
    final ImageView selectView;
    final PlanBean planBean;
    final int position;

    OneKeyFullClickListener(LolRecPlanAdapter adapter, ImageView selectView, PlanBean planBean, int position) {
        this.adapter = adapter;
        this.selectView = selectView;
        this.planBean = planBean;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        selectView.setSelected(!selectView.isSelected());
        // Read after the toggle, so the bean and the callback both get the new state.
        planBean.setOneKeyFull(selectView.isSelected());
        if (adapter.listener != null) {
            adapter.listener.onChoiceChanged(selectView.isSelected(), position);
        }
    }
}
