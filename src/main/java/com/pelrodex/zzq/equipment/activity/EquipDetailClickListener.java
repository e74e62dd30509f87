/*
 * Click handler that holds a whole EquipDetailBean and reads its id only when clicked, opening a
 * new detail screen for that id through openDetail.
 */
package com.pelrodex.zzq.equipment.activity;

import android.view.View;

import com.pelrodex.zzq.equipment.entity.EquipDetailBean;

class EquipDetailClickListener implements View.OnClickListener {

    final EquipmentDetailActivity activity;

    final EquipDetailBean bean;

    EquipDetailClickListener(EquipmentDetailActivity activity, EquipDetailBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        activity.openDetail(bean.getId());
    }

}
