/*
 * Error handler for the detail request: any throwable, of whatever type, switches the detail
 * activity's status view to its failed state.
 */
package com.pelrodex.lol.equipment.activity;

import io.reactivex.functions.Consumer;

class DetailErrorConsumer implements Consumer<Throwable> {
    final EquipDetailActivity activity;

    DetailErrorConsumer(EquipDetailActivity equipDetailActivity) {
        this.activity = equipDetailActivity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.statusView.showFailed();
    }
}
