/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Hands the loaded native ads to the caller. */
package com.valretix.openapi.ad2;

import com.valretix.ads.api.NativeData;

import java.util.List;

class NativeLoadedTask implements Runnable {
    final MGNativeImpl.NativeCallbackProxy listener;
    final List<NativeData> list;

    NativeLoadedTask(MGNativeImpl.NativeCallbackProxy l, List<NativeData> l2) {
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
