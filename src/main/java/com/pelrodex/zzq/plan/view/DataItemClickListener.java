/*
 * Handles a tap on a talent row. Below six chosen talents, the tapped talent is added to the
 * dialog's shared selection if its choice count is still under its limit, and the dialog recounts
 * and redraws. At six, a toast shows the limit instead.
 */
package com.pelrodex.zzq.plan.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.zzq.plan.entity.TalentBean;

class DataItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final TalentChoiceDialog dialog;

    DataItemClickListener(TalentChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (dialog.selected.size() < 6) {
            TalentBean bean = dialog.talents.get(position);
            // The limit is a string parsed on every tap, so a non-numeric limit throws
            // NumberFormatException. One talent can be added several times until its count reaches
            // the limit; at the limit, the tap does nothing.
            if (bean.getChoiceNum() < Integer.parseInt(bean.getLimit())) {
                dialog.selected.add(bean);
                dialog.refreshView();
            }
        } else {
            ToastUtil.showToast("最多只能选择6个天赋");
        }
    }
}
