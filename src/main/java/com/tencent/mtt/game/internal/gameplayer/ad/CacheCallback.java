/*
 * Receives preload replies and keeps one in AdManager's cache under key 0 only if it is non-null,
 * has result 0 and has not yet expired.
 */
package com.tencent.mtt.game.internal.gameplayer.ad;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.base.a.GameAdResponse;

class CacheCallback implements ValueCallback {
    final AdManager manager;

    CacheCallback(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceiveValue(Object o) {
        // Every value must be a GameAdResponse; any other type throws ClassCastException.
        cacheAdData((GameAdResponse)o);
    }

    public void cacheAdData(GameAdResponse ad) {
        if (ad != null && ad.result == 0) {
            long current = System.currentTimeMillis();
            if (current < ad.expireTimeMillis) {
                manager.cache.put(0, ad);
            }
        }
    }
}
