/*
 * Handles a successful equipment detail response: it caches the result under its id in
 * EquipDataCache, then hands it to the caller.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.fragmentselectequip;

import com.evvenix.net.Result;
import com.pelrodex.lol.equipment.entity.EquipDetailBean;

import io.reactivex.functions.Consumer;

class EquipDetailConsumer implements Consumer<Result<EquipDetailBean>> {
    final EquipDataCache.DataCallback callback;
    final EquipDataCache cache;
    final String equipId;

    EquipDetailConsumer(EquipDataCache cache, String key, EquipDataCache.DataCallback callback) {
        this.cache = cache;
        this.equipId = key;
        this.callback = callback;
    }

    @Override
    public void accept(Result<EquipDetailBean> equipDetailBeanResult) throws Exception {
        EquipDetailBean data = equipDetailBeanResult.getData();
        // The value is stored before the callback runs, so a loadEquipDetail call made inside
        // onSuccess already finds it in the cache.
        cache.equipDetailCache.put(equipId, data);
        callback.onSuccess(data);
    }
}
