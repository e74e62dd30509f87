/*
 * Error handler that drops failures of the attribute request, so the detail screen stays usable
 * with its function button hidden.
 */
package com.pelrodex.zzq.equipment.activity;

import io.reactivex.functions.Consumer;

class IgnoreErrorConsumer implements Consumer<Throwable> {

    final EquipmentDetailActivity activity;

    IgnoreErrorConsumer(EquipmentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
    }

}
