/*
 * Error handler for EquipmentActivityOld's filter request: any throwable shows the default failed
 * state, from which the status view's retry listener can reload.
 */
package com.pelrodex.lol.equipment.activity;

import io.reactivex.functions.Consumer;

class FilterErrorConsumer implements Consumer<Throwable> {
    final EquipmentActivityOld activity;

    FilterErrorConsumer(EquipmentActivityOld equipmentActivity) {
        this.activity = equipmentActivity;
    }

    @Override
    public void accept(Throwable it) throws Exception {
        activity.loadStatusView.showFailedDefault();
    }
}
