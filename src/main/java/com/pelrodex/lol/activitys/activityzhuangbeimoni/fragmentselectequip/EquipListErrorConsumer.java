/*
 * Receives failures of the equipment list request for FragmentSelectEquip.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.fragmentselectequip;

import io.reactivex.functions.Consumer;

class EquipListErrorConsumer implements Consumer<Throwable> {
    final FragmentSelectEquip owner;

    EquipListErrorConsumer(FragmentSelectEquip result) {
        owner = result;
    }


    /**
     * The body is empty, so after a failure the grid and the empty view keep whatever they showed
     * before.
     */
    @Override
    public void accept(Throwable throwable) throws Exception {

    }
}
