package com.pelrodex.lol.equipment.activity;

import com.evvenix.net.Result;
import com.pelrodex.lol.equipment.entity.EquipmentFilterBean;

import io.reactivex.functions.Consumer;

class FilterDataConsumer implements Consumer<Result<EquipmentFilterBean>> {
    final EquipmentActivityOld activity;

    FilterDataConsumer(EquipmentActivityOld equipmentActivity) {
        this.activity = equipmentActivity;
    }

    @Override
    public void accept(Result<EquipmentFilterBean> it) throws Exception {
        // State views are cleared before either branch runs.
        activity.loadStatusView.removeStateViews();
        EquipmentFilterBean data = it.getData();
        // Goes on only when filters and maps are both present, as renderFilters needs both. Null data, or
        // either list null, shows the empty state.
        if (data != null
                && (data.getFilters() != null && data.getMaps() != null)) {
            activity.renderFilters(data);
        } else {
            activity.loadStatusView.displayEmpty();
        }
    }
}
