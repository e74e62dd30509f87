/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Forwards a native load failure to the caller's callback. */
package com.valretix.openapi.ad;

import com.valretix.core.strategy.AdEvent;

import java.util.List;

class NativeLoadFailedRunnable implements Runnable {
    final MGNativeImpl.NativeAdListener2 listener;
    final AdEvent event;

    NativeLoadFailedRunnable(MGNativeImpl.NativeAdListener2 l, AdEvent e) {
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
