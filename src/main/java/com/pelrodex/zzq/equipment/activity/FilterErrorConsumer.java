/*
 * Error handler for the filter request that does nothing, so a failed load leaves the type and
 * class options as they were.
 */
package com.pelrodex.zzq.equipment.activity;

import io.reactivex.functions.Consumer;

class FilterErrorConsumer implements Consumer<Throwable> {
    final EquipmentListActivity activity;

    FilterErrorConsumer(EquipmentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        return;
    }
}
