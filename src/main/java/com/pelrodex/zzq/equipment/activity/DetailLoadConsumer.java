/*
 * Success handler for the detail request: it clears the loading or error views from the status
 * view, then passes the response data to bindEquipDetail, which ignores a null bean.
 */
package com.pelrodex.zzq.equipment.activity;

import com.evvenix.net.Result;
import com.pelrodex.zzq.equipment.entity.EquipDetailBean;

import io.reactivex.functions.Consumer;

class DetailLoadConsumer implements Consumer<Result<EquipDetailBean>> {

    final EquipmentDetailActivity activity;

    DetailLoadConsumer(EquipmentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<EquipDetailBean> result) throws Exception {
        activity.statusView.removeStateViews();
        EquipDetailBean equipDetailBean = result.getData();
        activity.bindEquipDetail(equipDetailBean);
    }

}
