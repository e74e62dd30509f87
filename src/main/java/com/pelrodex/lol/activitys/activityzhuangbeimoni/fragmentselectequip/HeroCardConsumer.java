/*
 * Handles a successful hero card response: it caches the card under its hero id in EquipDataCache
 * and hands it to the caller.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.fragmentselectequip;

import com.evvenix.net.Result;
import com.pelrodex.lol.hero.entity.HeroHeadBean;

import io.reactivex.functions.Consumer;

class HeroCardConsumer implements Consumer<Result<HeroHeadBean>> {
    final EquipDataCache.DataCallback callback;
    final EquipDataCache cache;
    final String heroId;

    HeroCardConsumer(EquipDataCache cache, String key, EquipDataCache.DataCallback callback) {
        this.cache = cache;
        this.heroId = key;
        this.callback = callback;
    }

    @Override
    public void accept(Result<HeroHeadBean> heroHeadBeanResult) throws Exception {
        HeroHeadBean datas = heroHeadBeanResult.getData();
        // When the response carries no data, nothing is cached and the caller gets neither
        // onSuccess nor onError.
        if (datas != null) {
            cache.heroCardCache.put(heroId, datas);
            callback.onSuccess(datas);
        }
    }
}
