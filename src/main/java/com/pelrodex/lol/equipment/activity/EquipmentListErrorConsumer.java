/*
 * Error handler for the equipment list request. A ConnectException puts the status view into its
 * loading state, and any other throwable shows the empty state.
 */
package com.pelrodex.lol.equipment.activity;

import java.net.ConnectException;

import io.reactivex.functions.Consumer;

class EquipmentListErrorConsumer implements Consumer<Throwable> {
    final EquipmentActivity activity;

    EquipmentListErrorConsumer(EquipmentActivity equipmentActivity) {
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
