/*
 * Receives the equipment detail result and updates the detail activity. A null result or a null
 * payload shows the empty state; otherwise the bean goes to bindEquip.
 */
package com.pelrodex.lol.equipment.activity;

import com.evvenix.net.Result;
import com.pelrodex.lol.equipment.entity.EquipDetailBean;

import io.reactivex.functions.Consumer;

class DetailDataConsumer implements Consumer<Result<EquipDetailBean>> {
    final EquipDetailActivity activity;

    DetailDataConsumer(EquipDetailActivity equipDetailActivity) {
        this.activity = equipDetailActivity;
    }

    @Override
    public void accept(Result<EquipDetailBean> response) throws Exception {
        // This runs first on every path, so each outcome starts from a cleared status view and
        // only the empty state is added back when needed.
        activity.statusView.removeStateViews();
        if (response == null) {
            activity.statusView.showEmpty();
            return;
        }
        EquipDetailBean detailBean = response.getData();
        if (detailBean == null) {
            activity.statusView.showEmpty();
            return;
        }

        activity.bindEquip(detailBean);
    }
}
