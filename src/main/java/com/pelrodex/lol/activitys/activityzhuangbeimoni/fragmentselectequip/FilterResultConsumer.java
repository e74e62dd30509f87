/*
 * Receives the loaded filter groups, installs them in FragmentSelectEquip and starts the first
 * equipment search.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.fragmentselectequip;

import com.evvenix.net.Result;
import com.evvenix.next.entity.SimpleFilterBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class FilterResultConsumer implements Consumer<Result<List<SimpleFilterBean>>> {
    final FragmentSelectEquip owner;

    FilterResultConsumer(FragmentSelectEquip owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Result<List<SimpleFilterBean>> listResult) throws Exception {
        if (listResult == null) {
            return;
        }
        if (listResult.getData() == null) {
            return;
        }
        // Normalize first, because removing groups changes the count that resetSelections uses.
        // Reset before setNewData, because option rows read selectedIndexes when they bind.
        // loadEquipments comes last, because it needs those selections.
        owner.filters = owner.normalizeFilters(listResult.getData());
        owner.resetSelections();
        owner.filterAdapter.setNewData(owner.filters);
        owner.loadEquipments();
    }
}
