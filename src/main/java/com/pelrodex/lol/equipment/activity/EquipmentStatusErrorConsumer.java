/*
 * Error handler with the same branching as EquipmentListErrorConsumer. A ConnectException shows
 * the status view's loading state, and every other throwable shows the empty state.
 */
package com.pelrodex.lol.equipment.activity;

import java.net.ConnectException;

import io.reactivex.functions.Consumer;

class EquipmentStatusErrorConsumer implements Consumer<Throwable> {
    final EquipmentActivity activity;

    EquipmentStatusErrorConsumer(EquipmentActivity equipmentActivity) {
        this.activity = equipmentActivity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (throwable instanceof ConnectException) {
            activity.statusView.showLoading();
        } else {
            activity.statusView.showEmpty();
        }
    }
}
