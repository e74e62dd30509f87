/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Hands the loaded express ads, wrapped by the host, to the caller's callback. */
package com.valretix.openapi.ad;

import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.core.strategy.AdEvent;

import java.util.List;

class ExpressLoadedRunnable implements Runnable {
    final MGExpressAdImpl.ExpressAdListener listener;
    final AdEvent event;

    ExpressLoadedRunnable(MGExpressAdImpl.ExpressAdListener l, AdEvent e) {
        this.listener = l;
        this.event = e;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        if (listener.owner.mCallback != null) {
            listener.owner.mCallback.onLoaded(listener.owner.proxy((List<ExpressNativeAdData>) event.getData()));
        }
    }
}
