/*
 * Turns a failed hero card request into a DataCallback.onError call.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.fragmentselectequip;

import io.reactivex.functions.Consumer;

class HeroCardErrorConsumer implements Consumer<Throwable> {
    final EquipDataCache.DataCallback callback;
    final EquipDataCache cache;

    HeroCardErrorConsumer(EquipDataCache cache, EquipDataCache.DataCallback callback) {
        this.cache = cache;
        this.callback = callback;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // The Throwable is dropped because onError takes no arguments. The cache is left
        // unchanged.
        callback.onError();
    }
}
