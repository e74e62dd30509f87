/*
 * Error handler for the equipment detail request: a NetException switches the status view to its
 * no-network state, and any other failure switches it to the default failed state.
 */
package com.pelrodex.zzq.equipment.activity;

import com.evvenix.net.exception.NetException;

import io.reactivex.functions.Consumer;

class DetailErrorConsumer implements Consumer<Throwable> {

    final EquipmentDetailActivity activity;

    DetailErrorConsumer(EquipmentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (throwable instanceof NetException) {
            activity.statusView.displayNoNet();
        } else {
            activity.statusView.showFailedDefault();
        }
    }

}
