/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Hands the loaded express ads to the caller. */
package com.valretix.openapi.ad2;

import com.valretix.ads.api.ExpressNativeAdData;

import java.util.List;

class ExpressLoadedTask implements Runnable {
    final MGExpressAdImpl.ExpressCallbackProxy listener;
    final List<ExpressNativeAdData> list;

    ExpressLoadedTask(MGExpressAdImpl.ExpressCallbackProxy l, List<ExpressNativeAdData> l2) {
        this.listener = l;
        this.list = l2;
    }

    @Override
    public void run() {
        if (listener.owner.mCallback != null) {
            listener.owner.mCallback.onLoaded(list);
        }
    }
}
