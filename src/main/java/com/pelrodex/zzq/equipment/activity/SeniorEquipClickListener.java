/*
 * Click handler for a relation row's senior-equipment image, attached only when that equipment is
 * non-null; a click opens its detail screen through openDetail.
 */
package com.pelrodex.zzq.equipment.activity;

import android.view.View;

import com.pelrodex.zzq.equipment.entity.EquipDetailBean;

class SeniorEquipClickListener implements View.OnClickListener {

    final EquipmentDetailActivity activity;

    final EquipDetailBean.RelationBean bean;

    SeniorEquipClickListener(EquipmentDetailActivity activity, EquipDetailBean.RelationBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        activity.openDetail(bean.getSenior_equipment().getId());
    }

}
