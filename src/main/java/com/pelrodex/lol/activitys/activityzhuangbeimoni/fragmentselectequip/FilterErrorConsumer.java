/*
 * Receives failures of the filter group request for FragmentSelectEquip.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.fragmentselectequip;

import io.reactivex.functions.Consumer;

class FilterErrorConsumer implements Consumer<Throwable> {
    final FragmentSelectEquip owner;

    FilterErrorConsumer(FragmentSelectEquip result) {
        owner = result;
    }

    /**
     * The body is empty, so filters stays null and no equipment list request follows.
     */
    @Override
    public void accept(Throwable throwable) throws Exception {

    }
}
