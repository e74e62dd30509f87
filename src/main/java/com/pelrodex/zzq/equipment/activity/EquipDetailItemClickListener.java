/*
 * Click handler that holds one DetailBean entry; a click opens a new detail screen for that
 * entry's id through openDetail, which keeps the current game alias.
 */
package com.pelrodex.zzq.equipment.activity;

import android.view.View;

import com.pelrodex.zzq.equipment.entity.EquipDetailBean;

class EquipDetailItemClickListener implements View.OnClickListener {

    final EquipmentDetailActivity activity;

    final EquipDetailBean.DetailBean bean;

    EquipDetailItemClickListener(EquipmentDetailActivity activity, EquipDetailBean.DetailBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        activity.openDetail(bean.getId());
    }

}
