/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Forwards an express load failure to the caller's callback. */
package com.valretix.openapi.ad;

import com.valretix.core.strategy.AdEvent;

import java.util.List;

class ExpressLoadFailedRunnable implements Runnable {
    final MGExpressAdImpl.ExpressAdListener listener;
    final AdEvent event;

    ExpressLoadFailedRunnable(MGExpressAdImpl.ExpressAdListener l, AdEvent e) {
        this.listener = l;
        this.event = e;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        if (listener.owner.mCallback != null) {
            listener.owner.mCallback.onLoadFailed(event.getCode(), event.getMessage());
        }
    }
}
