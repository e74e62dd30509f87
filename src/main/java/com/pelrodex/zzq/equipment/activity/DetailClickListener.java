/*
 * Click handler bound to one related equipment entry; on click it hands that entry's id to the
 * detail activity's openDetail.
 */
package com.pelrodex.zzq.equipment.activity;

import android.view.View;

import com.pelrodex.zzq.equipment.entity.EquipDetailBean;

class DetailClickListener implements View.OnClickListener {
    final EquipmentDetailActivity activity;
    final EquipDetailBean.DetailBean bean;

    DetailClickListener(EquipmentDetailActivity activity, EquipDetailBean.DetailBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        activity.openDetail(bean.getId());
    }
}
