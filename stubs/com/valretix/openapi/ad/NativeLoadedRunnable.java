/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Hands the loaded native ads, wrapped by the host, to the caller's callback. */
package com.valretix.openapi.ad;

import com.valretix.ads.api.NativeData;
import com.valretix.core.strategy.AdEvent;

import java.util.List;

class NativeLoadedRunnable implements Runnable {
    final MGNativeImpl.NativeAdListener2 listener;
    final AdEvent event;

    NativeLoadedRunnable(MGNativeImpl.NativeAdListener2 l, AdEvent e) {
        this.listener = l;
        this.event = e;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        if (listener.owner.mCallback != null) {
            listener.owner.mCallback.onLoaded(listener.owner.proxyData((List<NativeData>) event.getData()));
        }
    }
}
