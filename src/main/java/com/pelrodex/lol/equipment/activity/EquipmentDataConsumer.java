/*
 * Handles the filter-list result for EquipmentActivity. A null result or payload shows the empty
 * state. Otherwise the list is stored, the filters are reset and the equipment list is loaded with
 * false.
 */
package com.pelrodex.lol.equipment.activity;

import com.evvenix.net.Result;
import com.evvenix.next.entity.SimpleFilterBean;

import java.util.List;

import io.reactivex.functions.Consumer;

class EquipmentDataConsumer implements Consumer<Result<List<SimpleFilterBean>>> {
    final EquipmentActivity activity;

    EquipmentDataConsumer(EquipmentActivity equipmentActivity) {
        this.activity = equipmentActivity;
    }

    @Override
    public void accept(Result<List<SimpleFilterBean>> response) throws Exception {
        if (response == null) {
            activity.statusView.showEmpty();
            return;
        }
        // Assigned before the null check, so a null payload also replaces any filters the activity
        // held before.
        activity.filters = response.getData();
        if (activity.filters == null) {
            activity.statusView.showEmpty();
            return;
        }
        activity.resetFilters();
        activity.loadList(false);
    }
}
