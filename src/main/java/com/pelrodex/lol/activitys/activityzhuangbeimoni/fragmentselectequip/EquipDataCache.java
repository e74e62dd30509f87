/*
 * Serves hero cards and equipment details from in-memory LRU caches and falls back to a network
 * request when a lookup misses. One shared instance holds the caches. The package's consumer
 * classes write fetched values into the package-visible fields, then report through DataCallback
 * on the Android main thread.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.fragmentselectequip;

import android.text.TextUtils;
import android.util.LruCache;

import com.pelrodex.lol.equipment.entity.EquipDetailBean;
import com.pelrodex.lol.equipment.entity.EquipmentBean;
import com.pelrodex.lol.hero.entity.HeroHeadBean;
import com.pelrodex.lol.net.LolNetHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class EquipDataCache {
    /**
     * Created when the class loads. The private constructor leaves getInstance as the only way to
     * reach it.
     */
    private static final EquipDataCache instance = new EquipDataCache();

    public interface DataCallback {
        void onSuccess(Object data);

        void onError();
    }

    private EquipDataCache() {

    }

    public static EquipDataCache getInstance() {
        return instance;
    }

    private LruCache<String, List<EquipmentBean>> equipListCache = new LruCache<>(10);
    /**
     * No sizeOf override is given, so the limits count entries: at most 200 details and 200 hero
     * cards, with the least recently used dropped first.
     */
    LruCache<String, EquipDetailBean> equipDetailCache = new LruCache<>(200);
    LruCache<String, HeroHeadBean> heroCardCache = new LruCache<>(200);


    public void loadHeroCard(String heroId, DataCallback callback) {
        // A null or empty id returns at once and never invokes the callback.
        if (TextUtils.isEmpty(heroId)) {
            return;
        }
        // A hit calls back synchronously on the caller's thread. A miss calls back later on the
        // main thread.
        HeroHeadBean heroHeadBean = this.heroCardCache.get(heroId);
        if(heroHeadBean != null) {
            callback.onSuccess(heroHeadBean);
            return;
        }
        LolNetHelper.INSTANCE.getHeroCard(heroId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HeroCardConsumer(this, heroId, callback),
                        new HeroCardErrorConsumer(this, callback));
    }

    public void loadEquipDetail(String id, DataCallback callback) {
        // Unlike loadHeroCard, the id is not checked for emptiness before the lookup.
        EquipDetailBean data = equipDetailCache.get(id);
        if(data != null) {
            callback.onSuccess(data);
            return;
        }
        // HeroCardConsumer and EquipDetailConsumer fill the cache, so later calls with the same id
        // skip the network.
        LolNetHelper.INSTANCE.getEquipDetail(id).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new EquipDetailConsumer(this, id, callback), new EquipDetailErrorConsumer(this, callback));
    }
}
